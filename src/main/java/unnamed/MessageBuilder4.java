/*
 * Builder that writes single fields of the DeviceInfo message it holds. Every setter first calls
 * ensureMutable from BaseBuilder and then forwards to a static DeviceInfo helper.
 */
package unnamed;

public final class MessageBuilder4 extends BaseBuilder {
    public final void setInt(int i) {
        ensureMutable();
        // The int goes to DeviceInfo.setRank; setEnumValue and setLong likewise go to setLevel and
        // setUptime.
        DeviceInfo.setRank((DeviceInfo) this.message, i);
    }

    public final void setEnumValue(int i) {
        ensureMutable();
        DeviceInfo.setLevel((DeviceInfo) this.message, i);
    }

    public final void setLong(long j) {
        ensureMutable();
        DeviceInfo.setUptime((DeviceInfo) this.message, j);
    }

    public final void clearValue() {
        ensureMutable();
        // Takes no value; it calls DeviceInfo.setConstant on the held message.
        DeviceInfo.setConstant((DeviceInfo) this.message);
    }

    public final void setString(String str) {
        ensureMutable();
        DeviceInfo.setHardware((DeviceInfo) this.message, str);
    }

    public final void clearString() {
        ensureMutable();
        DeviceInfo.clearName((DeviceInfo) this.message);
    }

    public MessageBuilder4(BuilderParent builderParent) {
        super(builderParent);
    }
}
