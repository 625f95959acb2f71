/*
 * Streams Java values as JSON through Android's JsonWriter. writeValue picks the encoding by
 * runtime type in a fixed order: null, Number, arrays (byte arrays as Base64 strings),
 * collections, String-keyed maps, exact-class encoders, exact-class hierarchy encoders, enums,
 * then the fallback encoder. Named writes emit the field name first, and writeNamedValue applies
 * the skipNulls setting. Maps and encoders call back into this same writer, so one instance builds
 * the whole document.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class JsonValueWriter implements SingleValueWriter, ValueWriter {

    public final JsonWriter writer;
    /** Checked before each write; writing is only allowed while this is set. */
    public final boolean root;
    /**
     * Looked up by exact runtime class, so a subclass does not match its parent's entry;
     * writeValue wraps the encoder's output in beginObject and endObject.
     */
    public final Map<Class<?>, Encoder> typeEncoders;
    /**
     * Also keyed by exact class, but consulted only when typeEncoders has no entry, and its
     * encoder gets no surrounding object, so it shapes the JSON itself.
     */
    public final Map<Class<?>, ProxyNodeMarker> typeHierarchyEncoders;
    public final Encoder fallbackEncoder;
    /**
     * When true, named fields whose value is null are left out entirely instead of being written
     * as JSON null.
     */
    public final boolean skipNulls;

    public JsonValueWriter(
            Writer psonWriter,
            HashMap<Class<?>, Encoder> typeEncoders,
            HashMap<Class<?>, ProxyNodeMarker> typeHierarchyEncoders,
            FallbackEncoder fallbackEncoder,
            boolean skipNulls) {
        this.root = true;
        this.writer = new JsonWriter(psonWriter);
        this.typeEncoders = typeEncoders;
        this.typeHierarchyEncoders = typeHierarchyEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.skipNulls = skipNulls;
    }

    @Override
    public final ValueWriter writeObject(FieldName name, Object value) throws IOException {
        // Goes through writeNamedValue, so skipNulls decides whether a null field appears at all.
        return writeNamedValue(value, name.key);
    }

    @Override
    public final SingleValueWriter writeString(String value) throws IOException {
        checkValid();
        writer.value(value);
        return this;
    }

    @Override
    public final SingleValueWriter writeBoolean(boolean value) throws IOException {
        checkValid();
        writer.value(value);
        return this;
    }

    @Override
    public final ValueWriter writeBoolean(FieldName name, boolean value) throws IOException {
        checkValid();
        writer.name(name.key);
        checkValid();
        writer.value(value);
        return this;
    }

    @Override
    public final ValueWriter writeInt(FieldName name, int value) throws IOException {
        checkValid();
        writer.name(name.key);
        checkValid();
        writer.value(value);
        return this;
    }

    @Override
    public final ValueWriter writeDouble(FieldName name, double value) throws IOException {
        checkValid();
        writer.name(name.key);
        checkValid();
        writer.value(value);
        return this;
    }

    @Override
    public final ValueWriter writeLong(FieldName name, long value) throws IOException {
        checkValid();
        writer.name(name.key);
        checkValid();
        writer.value(value);
        return this;
    }

    public final void checkValid() {
        if (!root) {
            ErrorUtils.fail("Parent context used since " + "this context was created. Cannot use this context anymore.");
        }
    }

    public final JsonValueWriter writeValue(Object value) throws IOException {
        // An unnamed null always becomes JSON null; skipNulls only omits named fields.
        if (value == null) {
            writer.nullValue();
            return this;
        }
        // Checked before arrays and objects, so boxed values such as Integer or Double are written
        // as plain JSON numbers.
        if (value instanceof Number) {
            writer.value((Number) value);
            return this;
        }
        if (value.getClass().isArray()) {
            // Byte arrays become one Base64 string rather than a number array, e.g. bytes {1, 2,
            // 3} give "AQID"; NO_WRAP keeps the result free of line breaks.
            if (value instanceof byte[]) {
                byte[] typedVal = (byte[]) value;
                checkValid();
                writer.value(Base64.encodeToString(typedVal, Base64.NO_WRAP));
                return this;
            }
            writer.beginArray();
            // Primitive arrays need their own loops because they cannot be cast to Object[]. The
            // final branch takes every other reference array, and its elements recurse through
            // writeValue, so nested values and nulls are encoded as well.
            if (value instanceof int[]) {
                for (int val : (int[]) value) {
                    writer.value(val);
                }
            } else if (value instanceof long[]) {
                for (long val : (long[]) value) {
                    checkValid();
                    writer.value(val);
                }
            } else if (value instanceof double[]) {
                for (double val : (double[]) value) {
                    writer.value(val);
                }
            } else if (value instanceof boolean[]) {
                for (boolean val : (boolean[]) value) {
                    writer.value(val);
                }
            } else if (value instanceof Number[]) {
                for (Number val : (Number[]) value) {
                    writeValue(val);
                }
            } else {
                for (Object val : (Object[]) value) {
                    writeValue(val);
                }
            }
            writer.endArray();
            return this;
        }
        // Collections are written as JSON arrays in iteration order, e.g. a list of 1 and "a"
        // gives [1,"a"].
        if (value instanceof Collection<?>) {
            Collection<?> collection = (Collection<?>) value;
            writer.beginArray();
            for (Object val : collection) {
                writeValue(val);
            }
            writer.endArray();
            return this;
        }
        if (value instanceof Map<?, ?>) {
            Map<?, ?> map = (Map<?, ?>) value;
            writer.beginObject();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object keyObj = entry.getKey();
                // A non-String key makes the cast fail, and the ClassCastException is rethrown as
                // an EncodingException naming the key and its class; entries already written stay
                // in the stream.
                try {
                    String key = (String) keyObj;
                    writeNamedValue(entry.getValue(), key);
                } catch (ClassCastException e) {
                    throw new EncodingException(
                            String.format(
                                    "Only String keys are currently "
                                            + "supported in maps, got %s of type %s instead.",
                                    keyObj, keyObj.getClass()),
                            e);
                }
            }
            writer.endObject();
            return this;
        }
        // For a registered class the writer opens an object, lets the encoder add named fields
        // through this writer, then closes it.
        Encoder typeWriter = typeEncoders.get(value.getClass());
        if (typeWriter != null) {
            writer.beginObject();
            typeWriter.encode(value, this);
            writer.endObject();
            return this;
        }
        ProxyNodeMarker hierarchyEncoder = typeHierarchyEncoders.get(value.getClass());
        if (hierarchyEncoder != null) {
            hierarchyEncoder.encode(value, this);
            return this;
        }
        // Enums that implement Numbered are written as their number; other enums are written by
        // their declared name, e.g. a constant RED gives "RED".
        if (value instanceof Enum<?>) {
            if (value instanceof Numbered) {
                Numbered numbered = (Numbered) value;
                int num = numbered.getNumber();
                checkValid();
                writer.value(num);
                return this;
            }
            String strVal = ((Enum<?>) value).name();
            checkValid();
            writer.value(strVal);
            return this;
        }
        // Any other value goes to the fallback encoder, inside a JSON object.
        writer.beginObject();
        fallbackEncoder.encode(value, this);
        writer.endObject();
        return this;
    }

    public final JsonValueWriter writeNamedValue(Object value, String key) throws IOException {
        // With skipNulls, a null value writes neither the name nor a value; without it, the name
        // is followed by JSON null. Non-null values go through writeValue in both cases.
        if (skipNulls) {
            if (value == null) {
                return this;
            }
            checkValid();
            writer.name(key);
            writeValue(value);
            return this;
        }

        checkValid();
        writer.name(key);
        if (value == null) {
            writer.nullValue();
            return this;
        }
        return writeValue(value);
    }
}
