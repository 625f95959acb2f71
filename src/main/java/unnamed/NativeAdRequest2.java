/*
 * Message type whose setters record field presence in the bit mask zzd. Each setter ORs its own
 * bit: 1 primary, 2 label, 4 secondary, 8 header, 16 config. The repeated string list zzj starts
 * as the shared EMPTY list and is copied on the first add. dynamicMethod serves the base class
 * with its default instance, new instances, builders and message info.
 */
package unnamed;

public final class NativeAdRequest2 extends ProtoMessageBase {
    private static final NativeAdRequest2 DEFAULT_INSTANCE;
    private int zzd;
    private LabeledTimestamp zze;
    private SecondaryMessage zzg;
    private HeaderMessage zzh;
    private ConfigMessage zzi;
    private String zzf = "";
    private ProtoList zzj = ProtoArrayList.EMPTY;

    static {
        NativeAdRequest2 defaultInstance = new NativeAdRequest2();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessageBase.registerDefaultInstance(NativeAdRequest2.class, defaultInstance);
    }

    public static NativeAdRequest2Builder newBuilder() {
        return (NativeAdRequest2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Shifted by one: 0 returns 1, 2 returns message info, 3 a new instance, 4 a builder and 5
        // the default instance.
        int i = methodToInvoke - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            return new RawMessageInfo2(DEFAULT_INSTANCE,
                    "", new Object[]{"", "", "", "", "", "", ""});
        }
        if (i == 3) {
            return new NativeAdRequest2();
        }
        if (i == 4) {
            return new NativeAdRequest2Builder(DEFAULT_INSTANCE);
        }
        if (i == 5) {
            return DEFAULT_INSTANCE;
        }
        // Throwing null raises a NullPointerException for any other selector.
        throw null;
    }

    public static void addItem(NativeAdRequest2 nativeAdRequest2, String value) {
        // Rejects null with a NullPointerException before the list is touched.
        value.getClass();
        ProtoList items = nativeAdRequest2.zzj;
        if (!((ProtoListBase) items).isMutable) {
            int size = items.size();
            // Capacity doubles the size. For example, size 3 gives capacity 6, and the shared
            // EMPTY list of size 0 gives capacity 0.
            nativeAdRequest2.zzj = items.mutableCopyWithCapacity(size + size);
        }
        nativeAdRequest2.zzj.add(value);
    }

    public static void setLabel(NativeAdRequest2 nativeAdRequest2, String value) {
        // Unlike addItem, this setter has no null check on value.
        nativeAdRequest2.zzd |= 2;
        nativeAdRequest2.zzf = value;
    }

    public static void setConfig(NativeAdRequest2 nativeAdRequest2, ConfigMessage config) {
        nativeAdRequest2.zzi = config;
        nativeAdRequest2.zzd |= 16;
    }

    public static void setHeader(NativeAdRequest2 nativeAdRequest2, HeaderMessage header) {
        nativeAdRequest2.zzh = header;
        nativeAdRequest2.zzd |= 8;
    }

    public static void setPrimary(NativeAdRequest2 nativeAdRequest2, LabeledTimestamp labeledTimestamp) {
        nativeAdRequest2.zze = labeledTimestamp;
        nativeAdRequest2.zzd |= 1;
    }

    public static void setSecondary(NativeAdRequest2 nativeAdRequest2, SecondaryMessage secondary) {
        nativeAdRequest2.zzg = secondary;
        nativeAdRequest2.zzd |= 4;
    }
}
