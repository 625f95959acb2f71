package unnamed;

/** What applying a verification changed in the membership. */
public enum EntitlementTransition { NONE }
