/*
 * Final-field snapshot of a draft's load, save and delete status: an optional draft, the persisted
 * revision and ten status flags. The short constructor and copy$default take a bit mask choosing
 * which arguments apply, and both funnel into the full constructor, so every change yields a whole
 * new object. equals, hashCode and toString cover every field.
 */
package unnamed;

public final class SaveState {
    public final Draft snapshot;
    public final boolean deleted;
    public final boolean deleting;
    public final boolean invalidConfiguration;
    public final boolean loadFailed;
    public final boolean loading;
    /**
     * -1 when the short constructor's bit 2 is set.
     */
    public final long persistedRevision;
    public final boolean recoveredEarlier;
    public final boolean saveFailed;
    public final boolean saved;
    public final boolean saving;
    public final boolean writeFailed;

    /**
     * Bits in i override arguments: bit 1 gives a null draft, bit 2 a revision of -1, and bits 32,
     * 256 and 1024 force recoveredEarlier, saved and deleted to false instead of z, z2 and z3.
     * loading is true only with bit 4 and loadFailed only without bit 8; the other flags start
     * false. Example: i = 0 keeps draft and j, sets loadFailed true and leaves loading false.
     */
    public SaveState(Draft draft, long j, boolean z, boolean z2, boolean z3, int i) {
        this((i & 1) != 0 ? null : draft, (i & 2) != 0 ? -1L : j, (i & 4) != 0, (i & 8) == 0, false, (i & 32) != 0 ? false : z, false, false, (i & 256) != 0 ? false : z2, false, (i & 1024) != 0 ? false : z3, false);
    }

    /**
     * A set bit keeps the current value and a clear bit takes the argument: bits 1 and 2 cover
     * draft and j, then 16 to 2048 cover writeFailed through invalidConfiguration. loading and
     * loadFailed are always kept, and recoveredEarlier has no argument, so a clear bit 32 sets it
     * false. Example: i = 0xFFFD replaces only the revision.
     */
    public static SaveState copy$default(SaveState saveState, Draft draft, long j, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, int i) {
        return new SaveState((i & 1) != 0 ? saveState.snapshot : draft, (i & 2) != 0 ? saveState.persistedRevision : j, saveState.loading, saveState.loadFailed, (i & 16) != 0 ? saveState.writeFailed : z, (i & 32) != 0 ? saveState.recoveredEarlier : false, (i & 64) != 0 ? saveState.saving : z2, (i & 128) != 0 ? saveState.saveFailed : z3, (i & 256) != 0 ? saveState.saved : z4, (i & 512) != 0 ? saveState.deleting : z5, (i & 1024) != 0 ? saveState.deleted : z6, (i & 2048) != 0 ? saveState.invalidConfiguration : z7);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SaveState)) {
            return false;
        }
        SaveState saveState = (SaveState) obj;
        // The draft is compared with a null-safe equality; every other field with ==.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.snapshot, saveState.snapshot) && this.persistedRevision == saveState.persistedRevision && this.loading == saveState.loading && this.loadFailed == saveState.loadFailed && this.writeFailed == saveState.writeFailed && this.recoveredEarlier == saveState.recoveredEarlier && this.saving == saveState.saving && this.saveFailed == saveState.saveFailed && this.saved == saveState.saved && this.deleting == saveState.deleting && this.deleted == saveState.deleted && this.invalidConfiguration == saveState.invalidConfiguration;
    }

    @Override
    public final int hashCode() {
        int i;
        Draft draft = this.snapshot;
        // A null draft hashes as 0; the revision is folded in next, then the flags in field order.
        int hashLongCombine = StringHelpers.hashLongCombine((draft == null ? 0 : draft.hashCode()) * 31, this.persistedRevision, 31);
        int k = Tasks.addBooleanHash(Tasks.addBooleanHash(Tasks.addBooleanHash(Tasks.addBooleanHash(Tasks.addBooleanHash(Tasks.addBooleanHash(Tasks.addBooleanHash(Tasks.addBooleanHash(Tasks.addBooleanHash(hashLongCombine, 31, this.loading), 31, this.loadFailed), 31, this.writeFailed), 31, this.recoveredEarlier), 31, this.saving), 31, this.saveFailed), 31, this.saved), 31, this.deleting), 31, this.deleted);
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        if (this.invalidConfiguration) {
            i = 1231;
        } else {
            i = 1237;
        }
        return k + i;
    }

    @Override
    public final String toString() {
        return "State(snapshot=" + this.snapshot + ", persistedRevision=" + this.persistedRevision + ", loading=" + this.loading + ", loadFailed=" + this.loadFailed + ", writeFailed=" + this.writeFailed + ", recoveredEarlier=" + this.recoveredEarlier + ", saving=" + this.saving + ", saveFailed=" + this.saveFailed + ", saved=" + this.saved + ", deleting=" + this.deleting + ", deleted=" + this.deleted + ", invalidConfiguration=" + this.invalidConfiguration + ')';
    }

    public SaveState(Draft draft, long j, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, boolean z8, boolean z9, boolean z10) {
        this.snapshot = draft;
        this.persistedRevision = j;
        this.loading = z;
        this.loadFailed = z2;
        this.writeFailed = z3;
        this.recoveredEarlier = z4;
        this.saving = z5;
        this.saveFailed = z6;
        this.saved = z7;
        this.deleting = z8;
        this.deleted = z9;
        this.invalidConfiguration = z10;
    }
}
