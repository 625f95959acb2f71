package unnamed;

/** The membership as the screens see it: still being checked, active, or not. */
public enum ConsentState { CHECKING, ENTITLED, NOT_ENTITLED }
