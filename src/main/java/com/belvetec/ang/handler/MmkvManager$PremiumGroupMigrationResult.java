package com.belvetec.ang.handler;

/** How many servers a Premium group migration moved and whether it finished. */
public final class MmkvManager$PremiumGroupMigrationResult {
    private final int migratedCount;
    private final boolean complete;

    public MmkvManager$PremiumGroupMigrationResult(int migratedCount, boolean complete) {
        this.migratedCount = migratedCount;
        this.complete = complete;
    }

    public int migratedCount() { return migratedCount; }
    public boolean isComplete() { return complete; }
    public boolean isSuccessful() { return complete; }
}
