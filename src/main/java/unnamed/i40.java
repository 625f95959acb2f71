package unnamed;

/** A capture result's auto-white-balance state (k40.h). */
public enum i40 { UNKNOWN }
