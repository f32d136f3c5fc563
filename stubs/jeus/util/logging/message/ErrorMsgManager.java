// Stand-in for the host application server's ErrorMsgManager: gives catalogue ids their values
// and keeps each id's text for the logger.
package jeus.util.logging.message;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ErrorMsgManager {
    private static final Map<Integer, String> messages = new ConcurrentHashMap<>();

    /**
     * Each public static int field named NAME_nnnn gets the value nnnn, and the text of
     * NAME_nnnn_MSG of the same class is kept under that id.
     */
    public static void init(Class<?> catalogue) {
        for (Field field : catalogue.getFields()) {
            String name = field.getName();
            if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                int id = Integer.parseInt(name.substring(name.lastIndexOf('_') + 1));
                field.setInt(null, id);
                messages.put(id, (String) catalogue.getField(name + "_MSG").get(null));
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new IllegalStateException("Bad catalogue entry " + catalogue.getName() + "." + name, e);
            }
        }
    }

    public static String getMessage(int id) {
        return messages.getOrDefault(id, "Unknown message");
    }
}
