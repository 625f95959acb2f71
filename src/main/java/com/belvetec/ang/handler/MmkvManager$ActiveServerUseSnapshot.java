package com.belvetec.ang.handler;

/** The selected server and the one the service runs, as read at one moment. */
public final class MmkvManager$ActiveServerUseSnapshot {
    private final String selectedGuid;
    private final String runningGuid;

    public MmkvManager$ActiveServerUseSnapshot(String selectedGuid, String runningGuid) {
        this.selectedGuid = selectedGuid;
        this.runningGuid = runningGuid;
    }

    public String getSelectedGuid() { return selectedGuid; }
    public String getRunningGuid() { return runningGuid; }
}
