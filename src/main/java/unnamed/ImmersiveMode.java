package unnamed;

/** How a screen draws under the status bar. */
public enum ImmersiveMode { IMMERSIVE_DARK_CONTENT }
