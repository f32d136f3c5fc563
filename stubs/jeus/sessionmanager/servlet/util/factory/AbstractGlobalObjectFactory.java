// Stand-in for the host application server's AbstractGlobalObjectFactory: keeps one object a key.
package jeus.sessionmanager.servlet.util.factory;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractGlobalObjectFactory {
    private final Map<String, Object> objects = new ConcurrentHashMap<>();

    /**
     * Returns the object kept under key, allocating it on first use.
     */
    protected Object createObject(String key, Object[] params) {
        return objects.computeIfAbsent(key, k -> allocateObject(params));
    }

    protected boolean destroyObject(String key) {
        Object object = objects.remove(key);
        if (object == null) {
            return false;
        }
        destroyObject(object);
        return true;
    }

    protected void destroyAll() {
        for (String key : new ArrayList<>(objects.keySet())) {
            destroyObject(key);
        }
    }

    protected abstract Object allocateObject(Object[] params);

    protected abstract void destroyObject(Object object);
}
