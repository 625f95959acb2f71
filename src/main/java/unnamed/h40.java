package unnamed;

/** A capture result's auto-exposure state (k40.d). */
public enum h40 { UNKNOWN }
