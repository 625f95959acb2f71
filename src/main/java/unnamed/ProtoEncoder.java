/*
 * Writes objects to an output stream in protobuf wire format, reading each field's tag from the
 * ProtobufField attribute of its FieldDescriptor. encodeObject picks the encoding from the runtime
 * type: strings and byte arrays as length-prefixed data, numbers and booleans as varints or
 * fixed-width values, collections as repeated fields, maps as one nested message per entry, and
 * other objects through registered ObjectEncoders, ValueEncoders, int wrappers, enum ordinals or
 * the fallback encoder. Nested messages are encoded twice, first into a CountingOutputStream to
 * learn their length and then for real. The EncoderContext add methods route here and drop default
 * values.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ProtoEncoder implements EncoderContext {
    public static final DefaultEncoder DEFAULT_ENCODER;
    public static final FieldDescriptor KEY_FIELD;
    public static final FieldDescriptor VALUE_FIELD;
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    static {
        // Map entries go through DEFAULT_ENCODER; these two descriptors carry tags 1 and 2 under
        // the names key and value.
        TagAnnotation keyTag = new TagAnnotation(1);
        HashMap keyAttributes = new HashMap();
        keyAttributes.put(ProtobufField.class, keyTag);
        KEY_FIELD = new FieldDescriptor("key", Collections.unmodifiableMap(new HashMap(keyAttributes)));
        TagAnnotation valueTag = new TagAnnotation(2);
        HashMap valueAttributes = new HashMap();
        valueAttributes.put(ProtobufField.class, valueTag);
        VALUE_FIELD = new FieldDescriptor("value", Collections.unmodifiableMap(new HashMap(valueAttributes)));
        DEFAULT_ENCODER = new DefaultEncoder(1);
    }

    public ProtoEncoder(ByteArrayOutputStream output, HashMap objectEncoders, HashMap valueEncoders, ObjectEncoder fallbackEncoder) {
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Throws EncodingException instead of returning a default tag, so a descriptor without the
     * attribute fails as soon as a value is written for it.
     */
    public static int getTag(FieldDescriptor fieldDescriptor) {
        ProtobufField protobufField = (ProtobufField) fieldDescriptor.attributes.get(ProtobufField.class);
        if (protobufField != null) {
            return protobufField.tag();
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    @Override // unnamed.EncoderContext
    public final EncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        encodeObject(fieldDescriptor, obj, true);
        return this;
    }

    /**
     * Wire type 1 with eight little-endian bytes; a field with tag 3 gets the key byte (3 << 3) |
     * 1 = 25.
     */
    public final void encodeDouble(FieldDescriptor fieldDescriptor, double d, boolean skipDefault) throws IOException {
        if (skipDefault && d == 0.0d) {
            return;
        }
        writeVarint32((getTag(fieldDescriptor) << 3) | 1);
        this.output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array());
    }

    /**
     * The intEncoding ordinal picks the form: 0 a plain varint, 1 zigzag, 2 fixed 32-bit with wire
     * type 5; any other ordinal writes nothing.
     */
    public final void encodeInt(FieldDescriptor fieldDescriptor, int i, boolean skipDefault) throws IOException {
        ProtobufField protobufField;
        if (skipDefault && i == 0) {
            return;
        }
        protobufField = (ProtobufField) fieldDescriptor.attributes.get(ProtobufField.class);
        if (protobufField != null) {
            int ordinal = protobufField.intEncoding().ordinal();
            if (ordinal == 0) {
                writeVarint32(protobufField.tag() << 3);
                // A negative i becomes five bytes here, because the unsigned shift in
                // writeVarint32 empties all 32 bits.
                writeVarint32(i);
                return;
            } else if (ordinal == 1) {
                writeVarint32(protobufField.tag() << 3);
                // Zigzag maps small magnitudes to small codes: 0 stays 0, -1 becomes (-1) ^ (-2) =
                // 1, and 1 becomes 0 ^ 2 = 2.
                writeVarint32((i >> 31) ^ (i << 1));
                return;
            } else {
                if (ordinal == 2) {
                    writeVarint32((protobufField.tag() << 3) | 5);
                    this.output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(i).array());
                    return;
                }
                return;
            }
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    /**
     * The same three forms as encodeInt widened to 64 bits: zigzag shifts by 63, and the fixed
     * form uses wire type 1 with eight little-endian bytes.
     */
    public final void encodeLong(FieldDescriptor fieldDescriptor, long value, boolean skipDefault) throws IOException {
        ProtobufField protobufField;
        if (skipDefault && value == 0) {
            return;
        }
        protobufField = (ProtobufField) fieldDescriptor.attributes.get(ProtobufField.class);
        if (protobufField != null) {
            int ordinal = protobufField.intEncoding().ordinal();
            if (ordinal == 0) {
                writeVarint32(protobufField.tag() << 3);
                writeVarint64(value);
                return;
            } else if (ordinal == 1) {
                writeVarint32(protobufField.tag() << 3);
                writeVarint64((value >> 63) ^ (value << 1));
                return;
            } else {
                if (ordinal == 2) {
                    writeVarint32((protobufField.tag() << 3) | 1);
                    this.output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
                    return;
                }
                return;
            }
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    /**
     * The ObjectEncoder must write the same bytes on both passes, since the length prefix comes
     * from the first pass.
     */
    public final void encodeMessage(ObjectEncoder objectEncoder, FieldDescriptor fieldDescriptor, Object obj, boolean skipDefault) throws IOException {
        CountingOutputStream countingOutputStream = new CountingOutputStream();
        countingOutputStream.count = 0L;
        long length;
        try {
            // first pass only measures the encoded size
            OutputStream outputStream = this.output;
            // The finally restores the real stream even if encode throws, so a failed measurement
            // cannot leave later writes going to the counter.
            this.output = countingOutputStream;
            try {
                objectEncoder.encode(obj, this);
            } finally {
                this.output = outputStream;
            }
            length = countingOutputStream.count;
        } catch (Throwable th) {
            try {
                countingOutputStream.close();
            } catch (Throwable suppressed) {
                th.addSuppressed(suppressed);
            }
            throw th;
        }
        countingOutputStream.close();
        // With skipDefault an empty nested message writes nothing; otherwise the key with wire
        // type 2 is followed by the varint length and the body.
        if (skipDefault && length == 0L) {
            return;
        }
        writeVarint32((getTag(fieldDescriptor) << 3) | 2);
        writeVarint64(length);
        objectEncoder.encode(obj, this);
    }

    public final void encodeObject(FieldDescriptor fieldDescriptor, Object obj, boolean skipDefault) throws IOException {
        if (obj == null) {
            return;
        }
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            // The skip test counts chars but the prefix counts UTF-8 bytes, so "é" is one char yet
            // gets length 2.
            if (skipDefault && charSequence.length() == 0) {
                return;
            }
            writeVarint32((getTag(fieldDescriptor) << 3) | 2);
            byte[] bytes = charSequence.toString().getBytes(UTF_8);
            writeVarint32(bytes.length);
            this.output.write(bytes);
            return;
        }
        if (obj instanceof Collection) {
            Iterator it = ((Collection) obj).iterator();
            while (it.hasNext()) {
                // Elements are written with skipDefault false, so zeros and empty strings inside a
                // collection still appear, each under the same tag; nested collections flatten.
                encodeObject(fieldDescriptor, it.next(), false);
            }
            return;
        }
        if (obj instanceof Map) {
            Iterator entries = ((Map) obj).entrySet().iterator();
            while (entries.hasNext()) {
                // Each entry becomes its own length-delimited message under this field's tag,
                // written even when it encodes to nothing.
                encodeMessage(DEFAULT_ENCODER, fieldDescriptor, (Map.Entry) entries.next(), false);
            }
            return;
        }
        if (obj instanceof Double) {
            encodeDouble(fieldDescriptor, ((Double) obj).doubleValue(), skipDefault);
            return;
        }
        if (obj instanceof Float) {
            float floatValue = ((Float) obj).floatValue();
            if (!skipDefault || floatValue != 0.0f) {
                writeVarint32((getTag(fieldDescriptor) << 3) | 5);
                this.output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
                return;
            }
            return;
        }
        // Checked after Double and Float because those are Numbers too; every other Number, such
        // as Integer or Short, goes through longValue and encodeLong.
        if (obj instanceof Number) {
            encodeLong(fieldDescriptor, ((Number) obj).longValue(), skipDefault);
            return;
        }
        if (obj instanceof Boolean) {
            encodeInt(fieldDescriptor, ((Boolean) obj).booleanValue() ? 1 : 0, skipDefault);
            return;
        }
        if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            if (skipDefault && bytes.length == 0) {
                return;
            }
            writeVarint32((getTag(fieldDescriptor) << 3) | 2);
            writeVarint32(bytes.length);
            this.output.write(bytes);
            return;
        }
        // The lookup uses the exact runtime class, so a subclass of a registered type falls
        // through to the later branches.
        ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            encodeMessage(objectEncoder, fieldDescriptor, obj, skipDefault);
            return;
        }
        BaseEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            // The one shared context is reset with this field and flag before each value encoder
            // call.
            ValueEncoderContext valueEncoderContext = this.valueContext;
            valueEncoderContext.nested = false;
            valueEncoderContext.field = fieldDescriptor;
            valueEncoderContext.skipDefault = skipDefault;
            valueEncoder.encode(obj, valueEncoderContext);
            return;
        }
        // These two always skip zero regardless of skipDefault, so an enum constant with ordinal 0
        // is never written.
        if (obj instanceof IntWrapper) {
            encodeInt(fieldDescriptor, ((IntWrapper) obj).value, true);
        } else if (obj instanceof Enum) {
            encodeInt(fieldDescriptor, ((Enum) obj).ordinal(), true);
        } else {
            encodeMessage(this.fallbackEncoder, fieldDescriptor, obj, skipDefault);
        }
    }

    /**
     * Emits seven bits per byte, low bits first, with the high bit marking that more bytes follow:
     * 300 becomes 0xAC then 0x02.
     */
    public final void writeVarint32(int i) throws IOException {
        while ((i & (-128)) != 0) {
            this.output.write(i & 127 | 128);
            i >>>= 7;
        }
        this.output.write(i & 127);
    }

    public final void writeVarint64(long value) throws IOException {
        // A negative long takes ten bytes, since nine seven-bit shifts are needed before the loop
        // stops.
        while (((-128) & value) != 0) {
            this.output.write((((int) value) & 127) | 128);
            value >>>= 7;
        }
        this.output.write(((int) value) & 127);
    }

    /**
     * Each add method passes skipDefault true, so false, 0 and 0.0 add nothing.
     */
    @Override // unnamed.EncoderContext
    public final EncoderContext addBoolean(FieldDescriptor fieldDescriptor, boolean value) throws IOException {
        encodeInt(fieldDescriptor, value ? 1 : 0, true);
        return this;
    }

    @Override // unnamed.EncoderContext
    public final EncoderContext addInt(FieldDescriptor fieldDescriptor, int i) throws IOException {
        encodeInt(fieldDescriptor, i, true);
        return this;
    }

    @Override // unnamed.EncoderContext
    public final EncoderContext addDouble(FieldDescriptor fieldDescriptor, double d) throws IOException {
        encodeDouble(fieldDescriptor, d, true);
        return this;
    }

    @Override // unnamed.EncoderContext
    public final EncoderContext addLong(FieldDescriptor fieldDescriptor, long value) throws IOException {
        encodeLong(fieldDescriptor, value, true);
        return this;
    }

    /**
     * Not final because encodeMessage swaps it for a counter during its measuring pass.
     */
    public OutputStream output;
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final ValueEncoderContext valueContext = new ValueEncoderContext(this);
}
