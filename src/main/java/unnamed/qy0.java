package unnamed;
public enum qy0 { SECONDS }
