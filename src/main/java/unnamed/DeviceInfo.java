/*
 * Protobuf-lite style message that holds device properties. Each static setter writes one field
 * and sets that field's presence bit in bitField0. A default instance is created and registered
 * with the runtime when the class loads. dynamicMethod is the runtime's dispatch point, returning
 * a builder, the default instance, a new instance, schema info or an initialization byte,
 * depending on the operation number.
 */
package unnamed;

import android.os.Build;

public final class DeviceInfo extends GeneratedLiteMessage
{
    private static final DeviceInfo DEFAULT_INSTANCE;
    /**
     * One presence bit per field, from 0x1 for name to 0x4000 for count. Example: setSdkVersion
     * followed by setFlag leaves 0x48.
     */
    private int bitField0;
    private long constantField;
    private String brandField;
    private String fingerprintField;
    private String hardwareField;
    private int levelField;
    private String manufacturerField;
    private String modelField;
    private String nameField;
    private int sdkVersionField;
    private long timestampField;
    private long uptimeField;
    private String versionField;
    private boolean flagField;
    private int rankField;
    private int countField;

    static {
        DEFAULT_INSTANCE = new DeviceInfo();
        GeneratedLiteMessage.registerDefaultInstance(DeviceInfo.class, DeviceInfo.DEFAULT_INSTANCE);
    }
    
    /**
     * The string fields start empty rather than null, and no presence bits are set.
     */
    public DeviceInfo() {
        this.nameField = "";
        this.versionField = "";
        this.hardwareField = "";
        this.brandField = "";
        this.modelField = "";
        this.manufacturerField = "";
        this.fingerprintField = "";
    }
    
    public static void setLevel(final DeviceInfo deviceInfo, final int levelField) {
        deviceInfo.levelField = levelField;
        deviceInfo.bitField0 |= 0x100;
    }
    
    public static void setSdkVersion(final DeviceInfo deviceInfo, final int sdkVersionField) {
        deviceInfo.sdkVersionField = sdkVersionField;
        deviceInfo.bitField0 |= 0x8;
    }
    
    public static void setTimestamp(final DeviceInfo deviceInfo, final long timestampField) {
        deviceInfo.timestampField = timestampField;
        deviceInfo.bitField0 |= 0x10;
    }
    
    public static void setUptime(final DeviceInfo deviceInfo, final long uptimeField) {
        deviceInfo.uptimeField = uptimeField;
        deviceInfo.bitField0 |= 0x20;
    }
    
    public static void setConstant(final DeviceInfo deviceInfo) {
        // Always writes the same fixed value, whatever the caller.
        deviceInfo.constantField = 926300087L;
        deviceInfo.bitField0 |= 0x200;
    }
    
    public static void setHardware(final DeviceInfo deviceInfo, final String hardwareField) {
        // getClass serves as a null check: a null argument throws NullPointerException before
        // either the field or the bit changes.
        hardwareField.getClass();
        deviceInfo.hardwareField = hardwareField;
        deviceInfo.bitField0 |= 0x4;
    }
    
    public static void setBrand(final DeviceInfo deviceInfo) {
        // The brand, fingerprint, manufacturer and model setters read Build directly and take no
        // value from the caller.
        final String brand = Build.BRAND;
        brand.getClass();
        deviceInfo.brandField = brand;
        deviceInfo.bitField0 |= 0x400;
    }
    
    public static void setFingerprint(final DeviceInfo deviceInfo) {
        final String fingerprint = Build.FINGERPRINT;
        fingerprint.getClass();
        deviceInfo.fingerprintField = fingerprint;
        deviceInfo.bitField0 |= 0x2000;
    }
    
    public static void setManufacturer(final DeviceInfo deviceInfo) {
        final String manufacturer = Build.MANUFACTURER;
        manufacturer.getClass();
        deviceInfo.manufacturerField = manufacturer;
        deviceInfo.bitField0 |= 0x1000;
    }
    
    public static void setModel(final DeviceInfo deviceInfo) {
        final String model = Build.MODEL;
        model.getClass();
        deviceInfo.modelField = model;
        deviceInfo.bitField0 |= 0x800;
    }
    
    public static void setCount(final DeviceInfo deviceInfo, final int countField) {
        deviceInfo.countField = countField;
        deviceInfo.bitField0 |= 0x4000;
    }
    
    public static void setFlag(final DeviceInfo deviceInfo, final boolean flagField) {
        deviceInfo.flagField = flagField;
        deviceInfo.bitField0 |= 0x40;
    }
    
    public static void clearName(final DeviceInfo deviceInfo) {
        // The presence bit is set even though the stored name is the empty string.
        deviceInfo.bitField0 |= 0x1;
        deviceInfo.nameField = "";
    }
    
    public static void setVersion(final DeviceInfo deviceInfo, final String versionField) {
        // The value is stored as given, with no null check, unlike setHardware.
        deviceInfo.versionField = versionField;
        deviceInfo.bitField0 |= 0x2;
    }
    
    public static DeviceInfoBuilder newBuilder() {
        // The builder comes from the registered default instance through the runtime's
        // createBuilder.
        return (DeviceInfoBuilder) DeviceInfo.DEFAULT_INSTANCE.createBuilder();
    }
    
    public static void setRank(final DeviceInfo deviceInfo, final int rankField) {
        deviceInfo.rankField = rankField;
        deviceInfo.bitField0 |= 0x80;
    }
    
    @Override
    public final Object dynamicMethod(final int n) {
        // The switch works on n - 1. Example: n = 5 gives a builder, 6 gives the default instance,
        // 4 a new instance, 3 the schema info and 1 the byte 1.
        switch (n - 1) {
            default: {
                // Any other operation number throws a NullPointerException.
                throw null;
            }
            case 4: {
                return new DeviceInfoBuilder(DeviceInfo.DEFAULT_INSTANCE);
            }
            case 5: {
                return DeviceInfo.DEFAULT_INSTANCE;
            }
            case 3: {
                return new DeviceInfo();
            }
            case 2: {
                // The schema info is built from the default instance, an empty string and this
                // sixteen-entry array.
                final Object[] array = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                return new MessageSchemaInfo(DeviceInfo.DEFAULT_INSTANCE, "", array);
            }
            case 0: {
                return (byte)1;
            }
        }
    }
}
