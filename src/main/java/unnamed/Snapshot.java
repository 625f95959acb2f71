/*
 * An immutable value holding an owner, two long counters, a server id and an admission flag, with
 * equals, hashCode and toString over all five fields.
 */
package unnamed;

public final class Snapshot {
    public final String owner;
    public final long sequenceFloor;
    public final long stopRequestCount;
    public final String serverGuid;
    public final boolean awaitingAdmission;

    /**
     * Arguments map by position: generation is stored as sequenceFloor and lag as
     * stopRequestCount, so swapping the two longs at a call site goes unnoticed by the compiler.
     */
    public Snapshot(long generation, long lag, String owner, String server, boolean awaitingAdmission) {
        this.owner = owner;
        this.sequenceFloor = generation;
        this.stopRequestCount = lag;
        this.serverGuid = server;
        this.awaitingAdmission = awaitingAdmission;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof Snapshot)) {
            return false;
        }
        // Fields are compared in declaration order, and the first mismatch returns false.
        if(!CheckUtils.areEqual(this.owner, ((Snapshot)other).owner)) {
            return false;
        }
        if(this.sequenceFloor != ((Snapshot)other).sequenceFloor) {
            return false;
        }
        if(this.stopRequestCount != ((Snapshot)other).stopRequestCount) {
            return false;
        }
        if(!CheckUtils.areEqual(this.serverGuid, ((Snapshot)other).serverGuid)) {
            return false;
        }
        return this.awaitingAdmission == ((Snapshot)other).awaitingAdmission;
    }

    @Override
    public final int hashCode() {
        // The hash starts from 31 times owner's hash, folds in the two longs and serverGuid with
        // multiplier 0x1F, then adds the flag's hash; owner must be non-null here since its
        // hashCode is called directly.
        return Boolean.hashCode(this.awaitingAdmission) + StringHelpers.hashStringCombine(StringHelpers.hashLongCombine(StringHelpers.hashLongCombine(0x1F * this.owner.hashCode(), this.sequenceFloor, 0x1F), this.stopRequestCount, 0x1F), this.serverGuid, 0x1F);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Snapshot(owner=");
        stringBuilder.append(this.owner);
        stringBuilder.append(", sequenceFloor=");
        stringBuilder.append(this.sequenceFloor);
        // The stopRequestCount label, its value and the serverGuid label are written in one helper
        // call, keeping the fields in declaration order.
        StringHelpers.appendStringLongStringToBuilder(stringBuilder, ", stopRequestCount=", this.stopRequestCount, ", serverGuid=");
        stringBuilder.append(this.serverGuid);
        stringBuilder.append(", awaitingAdmission=");
        stringBuilder.append(this.awaitingAdmission);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
