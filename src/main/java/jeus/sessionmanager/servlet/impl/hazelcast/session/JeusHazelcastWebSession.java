/*
 * A web session stored in a Hazelcast map and serialized through DataSerializable; the byte-list
 * write methods throw instead. Attribute sets and removals are mirrored into delta, and attribute
 * reads come only from delta, so delta is the attribute set that travels with the session.
 * writeData writes the timing fields, the id, and then the serializable delta entries. readData
 * reads them back in the same order and replaces delta. setSessionId records the old internal id
 * and flags the session for update.
 */
package jeus.sessionmanager.servlet.impl.hazelcast.session;

import com.hazelcast.nio.ObjectDataInput;
import com.hazelcast.nio.ObjectDataOutput;
import com.hazelcast.nio.serialization.DataSerializable;
import com.hazelcast.nio.serialization.HazelcastSerializationException;
import com.hazelcast.spi.impl.SerializationServiceSupport;

import java.io.IOException;
import java.io.NotSerializableException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jeus.sessionmanager.message.JeusMessage_Session_Default;
import jeus.sessionmanager.servlet.session.JeusWebSession;
import jeus.sessionmanager.servlet.spi.session.config.ServletContextConfig;
import jeus.util.ByteArray;

public class JeusHazelcastWebSession extends JeusWebSession implements DataSerializable {


    /**
     * As a ConcurrentHashMap, delta holds no null keys or values. readData replaces it with a
     * whole new map rather than filling the existing one.
     */
    public Map<String, Object> delta = new ConcurrentHashMap<>();
    private String previousSessionId;

    /**
     * DataSerializable instances are built through a no-argument constructor and then filled by
     * readData, so this constructor passes a null context config.
     */
    public JeusHazelcastWebSession() {
        super(null);
    }

    protected JeusHazelcastWebSession(ServletContextConfig servletContextConfig) {
        super(servletContextConfig);
    }

    protected Object doSetAttribute(String name, Object value) {
        Object oldValue = super.doSetAttribute(name, value);
        delta.put(name, value);
        return oldValue;
    }

    protected Object doRemoveAttribute(String name) {
        Object oldValue = super.doRemoveAttribute(name);
        delta.remove(name);
        return oldValue;
    }

    /**
     * The superclass store is bypassed. A session rebuilt by readData therefore serves its
     * attributes from the deserialized delta.
     */
    protected Object doGetAttribute(String name) {
        return delta.get(name);
    }

    public String getPreviousSessionId() {
        return previousSessionId;
    }

    public void setPreviousSessionId(String previousSessionId) {
        this.previousSessionId = previousSessionId;
    }

    @Override
    public void setSessionId(String id) {
        setNeedUpdate(true);
        // The old id must be captured before super.setSessionId replaces it; swapping the two
        // lines would record the new id. readData also goes through here, so every deserialized
        // session is flagged for update.
        previousSessionId = getInternalId();
        super.setSessionId(id);
    }

    @Override
    protected int writeSession(List<ByteArray> bytesList, boolean accessOnly, boolean withMetaData) throws Exception {
        throw new UnsupportedOperationException("Hazelcast session doesn't support this operation");
    }

    @Override
    protected int writeSessionAttribute(List<ByteArray> attributeBytesList, boolean accessOnly)
            throws Exception {
        throw new UnsupportedOperationException("Hazelcast session doesn't support this operation");
    }

    /**
     * The field order must match readData exactly: creation time, last access time, max inactive
     * interval, new flag, encode timestamp, id, then the attributes.
     */
    @Override
    public void writeData(ObjectDataOutput out) throws IOException {
        // session
        out.writeLong(getCreationTime());
        out.writeLong(getLastAccessedTime());
        out.writeInt(getMaxInactiveInterval());
        out.writeBoolean(isNew());
        // The current time is written as the encode timestamp, which readData hands to
        // initializeTimes along with the other times.
        out.writeLong(System.currentTimeMillis());
        out.writeObject(internalId);

        // attribute
        serializeAttribute(delta, out);
    }

    /**
     * Entries with a null key or value are dropped first. For example, with delta {a="x", b=an
     * object that is not Serializable}, the count written is 1, only a's pair is written, and b is
     * logged.
     */
    private void serializeAttribute(Map deltaMap, ObjectDataOutput out) throws IOException {
        Map<Object, Object> serializableResults = new HashMap<>();

        for (Object entry : deltaMap.entrySet()) {
            Map.Entry<Object, Object> mapEntry = (Map.Entry<Object, Object>) entry;
            Object key = mapEntry.getKey();
            Object value = mapEntry.getValue();
            if (key != null && value != null) {
                serializableResults.put(key, value);
            }
        }

        // The reader reads exactly this many key/value pairs, so only the values that serialize,
        // the ones written below, are counted.
        out.writeInt((int) serializableResults.values().stream().filter(value -> isSerializable(value, out)).count());

        // Each value passes through isSerializable twice, once for the count and once here. Both
        // results must agree for the count to match the number of pairs written.
        for (Map.Entry<Object, Object> entry : serializableResults.entrySet()) {
            // Values that are not Serializable, or fail to serialize, are not written, only logged.
            if (isSerializable(entry.getValue(), out)) {
                try {
                    out.writeObject(entry.getKey());
                    out.writeObject(entry.getValue());
                } catch (NotSerializableException e) {
                    if (logger.isLoggable(JeusMessage_Session_Default.SessionAttributeNotSerializable_8001_LEVEL)) {
                        logger.log(JeusMessage_Session_Default.SessionAttributeNotSerializable_8001_LEVEL,
                                JeusMessage_Session_Default.SessionAttributeNotSerializable_8001,
                                new Object[]{entry.getKey(), entry.getValue()},
                                e);
                    }
                    e.printStackTrace();
                } catch (Exception e) {
                    if (logger.isLoggable(JeusMessage_Session_Default.SessionAttributeSerializeException_8002_LEVEL)) {
                        logger.log(JeusMessage_Session_Default.SessionAttributeSerializeException_8002_LEVEL,
                                JeusMessage_Session_Default.SessionAttributeSerializeException_8002,
                                new Object[]{entry.getKey(), entry.getValue()});
                    }
                    e.printStackTrace();
                }
            } else {
                if (logger.isLoggable(JeusMessage_Session_Default.SessionAttributeNotSerializable_8001_LEVEL)) {
                    logger.log(JeusMessage_Session_Default.SessionAttributeNotSerializable_8001_LEVEL,
                            JeusMessage_Session_Default.SessionAttributeNotSerializable_8001,
                            new Object[]{entry.getKey(), entry.getValue()});
                }
            }
        }
    }

    /**
     * Serializes the value with the stream's own serialization service before anything of it is
     * written, so that a value that fails, such as a list holding a non-Serializable object, is left
     * out of both the count and the stream.
     */
    private static boolean isSerializable(Object value, ObjectDataOutput out) {
        // A value that is not Serializable is rejected without a serialization attempt.
        if (!(value instanceof Serializable)) {
            return false;
        }
        // The cast requires the output to implement SerializationServiceSupport. Only
        // HazelcastSerializationException maps to false; any other exception propagates.
        try {
            ((SerializationServiceSupport) out).getSerializationService().toData(value);
            return true;
        } catch (HazelcastSerializationException e) {
            return false;
        }
    }

    /**
     * Reads fields in the order writeData wrote them, and the attribute count must come last.
     */
    @Override
    public void readData(ObjectDataInput in) throws IOException {
        // session
        long creationTime = in.readLong();
        long lastAccessedTime = in.readLong();
        int maxInactiveInterval = in.readInt();
        boolean isNewSession = in.readBoolean();
        long sessionTimeStampAtEncode = in.readLong();
        String sessionId = in.readObject();
        initializeTimes(creationTime, lastAccessedTime, sessionTimeStampAtEncode, maxInactiveInterval);
        setMaxInactiveInterval(maxInactiveInterval);
        setNewStatus(isNewSession);
        // setSessionId is overridden in this class, so this call also sets previousSessionId and
        // the update flag.
        setSessionId(sessionId);

        // attribute
        delta = deserializeAttribute(in);
    }

    /**
     * Reads the count and then exactly that many key/value pairs; a count of zero gives an empty
     * map. A null key or value makes the ConcurrentHashMap put throw; that exception is caught and
     * logged, and reading goes on with the next pair.
     */
    private Map deserializeAttribute(ObjectDataInput in) throws IOException {
        int attributeCount = in.readInt();

        Map data = new ConcurrentHashMap();

        for (int i = 0; i < attributeCount; i++) {
            Object key = in.readObject();
            Object value = in.readObject();
            try {
                data.put(key, value);
            } catch (Exception e) {
                if (logger.isLoggable(JeusMessage_Session_Default.DeserializeSessionObjectException_8012_LEVEL)) {
                    logger.log(JeusMessage_Session_Default.DeserializeSessionObjectException_8012_LEVEL,
                            JeusMessage_Session_Default.DeserializeSessionObjectException_8012,
                            new Object[]{key, value});
                }
                e.printStackTrace();
            }
        }

        return data;
    }
}
