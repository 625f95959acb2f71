package unnamed;

/** A capture result's auto-focus state (k40.f). */
public enum j40 { UNKNOWN }
