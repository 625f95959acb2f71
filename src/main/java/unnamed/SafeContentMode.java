package unnamed;

/** How a ThemedActivity draws behind the system bars: branded (a primary-colour status strip) or translucent. */
public enum SafeContentMode { BRANDED_SAFE_CONTENT, TRANSLUCENT_SAFE_CONTENT }
