// Stand-in for the host application server's JeusLogger: writes catalogue messages, looked up by
// id and formatted with their arguments, through java.util.logging.
package jeus.util.logging;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import jeus.util.logging.message.ErrorMsgManager;

public class JeusLogger extends Logger {
    private JeusLogger(String name) {
        super(name, null);
    }

    /**
     * Registers the logger with the LogManager, so logging.properties sets its level.
     */
    public static JeusLogger getJeusLogger(String name) {
        JeusLogger logger = new JeusLogger(name);
        LogManager.getLogManager().addLogger(logger);
        return logger;
    }

    public void log(Level level, int id) {
        log(level, id, null, null);
    }

    public void log(Level level, int id, Object param1, Object param2) {
        log(level, id, new Object[]{param1, param2}, null);
    }

    public void log(Level level, int id, Object[] params) {
        log(level, id, params, null);
    }

    public void log(Level level, int id, Object[] params, Throwable thrown) {
        if (!isLoggable(level)) {
            return;
        }
        String text = ErrorMsgManager.getMessage(id);
        LogRecord record = new LogRecord(level,
                "[" + id + "] " + (params == null ? text : MessageFormat.format(text, params)));
        record.setLoggerName(getName());
        record.setThrown(thrown);
        log(record);
    }
}
