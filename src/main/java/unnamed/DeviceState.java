/*
 * Immutable snapshot of battery level and velocity, proximity, orientation, and RAM and disk
 * usage, with value equality, hashing and a readable string form.
 */
package unnamed;

public final class DeviceState extends DeviceInfo {
	/**
	 * Boxed and nullable: hashCode uses 0 for null, and equals matches null only with null.
	 */
	public final Double batteryLevel;
	public final int batteryVelocity;
	public final boolean proximityOn;
	public final int orientation;
	public final long ramUsed;
	public final long diskUsed;

	public DeviceState(Double batteryLevel, int batteryVelocity, boolean proximityOn,
			int orientation, long ramUsed, long diskUsed) {
		this.batteryLevel = batteryLevel;
		this.batteryVelocity = batteryVelocity;
		this.proximityOn = proximityOn;
		this.orientation = orientation;
		this.ramUsed = ramUsed;
		this.diskUsed = diskUsed;
	}

	@Override
	public int hashCode() {
	    // The local variable reuses the name orientation as the hash accumulator, and the field is
	    // read as this.orientation below. Each field is XORed in, then the running total is
	    // multiplied by 1000003.
	    int orientation = batteryLevel == null ? 0 : batteryLevel.hashCode();
	    orientation ^= 0xf4243;
	    orientation *= 1000003;
	    orientation ^= batteryVelocity;
	    orientation *= 1000003;
	    // Booleans hash to 1231 or 1237, the same values Boolean.hashCode uses.
	    orientation ^= proximityOn ? 1231 : 1237;
	    orientation *= 1000003;
	    orientation ^= this.orientation;
	    orientation *= 1000003;
	    long ramUsed = this.ramUsed;
	    // Longs fold their high and low halves together as Long.hashCode does; for example
	    // 0x100000001 folds to 1 ^ 1 = 0.
	    orientation ^= (int) (ramUsed ^ (ramUsed >>> 32));
	    orientation *= 1000003;
	    long diskUsed = this.diskUsed;
	    orientation ^= (int) (diskUsed ^ (diskUsed >>> 32));
	    return orientation;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Device{");
		sb.append("batteryLevel=");
		sb.append(batteryLevel);
		sb.append(", ");
		sb.append("batteryVelocity=");
		sb.append(batteryVelocity);
		sb.append(", ");
		sb.append("proximityOn=");
		sb.append(proximityOn);
		sb.append(", ");
		sb.append("orientation=");
		sb.append(orientation);
		sb.append(", ");
		sb.append("ramUsed=");
		sb.append(ramUsed);
		sb.append(", ");
		sb.append("diskUsed=");
		sb.append(diskUsed);
		sb.append("}");
		return sb.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (obj instanceof DeviceState) {
			DeviceInfo that = (DeviceInfo) obj;
			// batteryLevel is compared null-safely with equals, and every primitive field with ==;
			// all six fields must match.
			return (this.batteryLevel == null ? ((DeviceState) that).batteryLevel == null : this.batteryLevel.equals(((DeviceState) that).batteryLevel))
								&& this.batteryVelocity == ((DeviceState) that).batteryVelocity
								&& this.proximityOn == ((DeviceState) that).proximityOn
								&& this.orientation == ((DeviceState) that).orientation
								&& this.ramUsed == ((DeviceState) that).ramUsed
								&& this.diskUsed == ((DeviceState) that).diskUsed;
		}
		return false;
	}

}
