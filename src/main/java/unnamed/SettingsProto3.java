/*
 * Defines a generated message type. zze is a presence bitmask, and the other fields hold a code, a
 * label, a nested config and three flags. dynamicMethod returns, by operation number, a new
 * instance, a builder, schema info, the shared default instance, the parser or a memoized init
 * state.
 */
package unnamed;

public final class SettingsProto3
extends GeneratedMessageBase {
    private static volatile MessageParser PARSER;
    private static final SettingsProto3 DEFAULT_INSTANCE = new SettingsProto3();
    // Field names are resolved reflectively by the message schema, so they keep their generated form.
    private int zze;
    private int zzf;
    private ConfigMessage zzh;
    private boolean zzi;
    private boolean zzj;
    private boolean zzk;
    private String zzg = "";

    static {
        GeneratedMessageBase.registerDefaultInstance(SettingsProto3.class, DEFAULT_INSTANCE);
    }

    /**
     * Sets presence bit value 2 together with the label. hasCode and hasConfig test the separate
     * values 1 and 0x20.
     */
    public static void setLabel(SettingsProto3 settingsProto3, String string2) {
        settingsProto3.zze |= 2;
        settingsProto3.zzg = string2;
    }

    public static SettingsProtoBuilder newBuilder() {
        return (SettingsProtoBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int n) {
        // n is 1-based, so an n of 1 reads ORDINALS[0]. An n outside the table's range throws
        // ArrayIndexOutOfBoundsException.
        switch (MethodSwitchMap.ORDINALS[n - 1]) {
            case 1: {
                return new SettingsProto3();
            }
            case 2: {
                return new SettingsProtoBuilder(DEFAULT_INSTANCE);
            }
            case 3: {
                Object[] objects = {"", "", "", "", "", "", ""};
                return new RawMessageInfo3(DEFAULT_INSTANCE, "", objects);
            }
            case 4: {
                return DEFAULT_INSTANCE;
            }
            case 5: {
                // Creates the parser lazily with double-checked locking. The volatile field makes
                // the unlocked first read see a fully built parser. The second read under the
                // class lock stops two threads from both creating one.
                MessageParser parser = PARSER;
                if (parser == null) {
                    MessageParser created;
                    synchronized (SettingsProto3.class) {
                        created = PARSER;
                        if (created == null) {
                            created = new DefaultMessageParser(16);
                            PARSER = created;
                        }
                    }
                    return created;
                }
                return parser;
            }
            case 6: {
                return (byte)1;
            }
            case 7: {
                break;
            }
            // Unknown ordinals go to ProtoErrors.unsupported and, if that call returns, yield
            // null.
            default: {
                ProtoErrors.unsupported();
                break;
            }
        }
        return null;
    }

    public final int getCode() {
        return this.zzf;
    }

    /**
     * An unset config reads as ConfigMessage's default instance rather than null.
     */
    public final ConfigMessage getConfig() {
        ConfigMessage config = this.zzh;
        return config == null ? ConfigMessage.getDefaultInstance() : config;
    }

    public final String getLabel() {
        return this.zzg;
    }

    public final boolean hasCode() {
        return (this.zze & 1) != 0;
    }

    public final boolean hasConfig() {
        return (this.zze & 0x20) != 0;
    }

    public final boolean isEnabled() {
        return this.zzi;
    }

    public final boolean isVisible() {
        return this.zzj;
    }

    public final boolean isSelected() {
        return this.zzk;
    }
}
