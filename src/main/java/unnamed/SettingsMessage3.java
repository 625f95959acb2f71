/*
 * Protobuf lite message with one mode field tracked by a presence bit. A default instance is built
 * and registered when the class loads, and newBuilder and dynamicMethod hand out builders tied to
 * it.
 */
package unnamed;

public final class SettingsMessage3 extends DefaultMessage {
    private static final SettingsMessage3 defaultInstance;
    private int bitField0;
    private int mode;

    static {
        SettingsMessage3 settingsMessage3 = new SettingsMessage3();
        defaultInstance = settingsMessage3;
        DefaultMessage.registerDefaultInstance(SettingsMessage3.class, settingsMessage3);
    }

    public static void setMode(SettingsMessage3 settingsMessage3, int value) {
        // Stores value minus one and sets bit 0 to mark mode as present; for example, setMode(msg,
        // 3) stores 2.
        settingsMessage3.mode = value - 1;
        settingsMessage3.bitField0 |= 1;
    }

    public static SettingsMessage3Builder newBuilder() {
        return (SettingsMessage3Builder) defaultInstance.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method) {
        // index is method minus one: 0 gives byte 1, 2 the schema with the mode verifier, 3 a new
        // instance, 4 a builder and 5 the default instance; 1 and any other value end in throw
        // null, a NullPointerException.
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            return new MessageInfoTable(defaultInstance, "", new Object[]{"", "", EnumVerifiers.MODE_VERIFIER});
        }
        if (index != 3) {
            if (index == 4) {
                return new SettingsMessage3Builder(defaultInstance);
            }
            if (index != 5) {
                throw null;
            }
            return defaultInstance;
        }
        return new SettingsMessage3();
    }
}
