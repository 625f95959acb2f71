package unnamed;

/** A profile's key inside a subscription group and whether the profile is usable. */
public final class ProfileKey {
    public final String key;
    public final boolean enabled;
    public ProfileKey(String key, boolean enabled) { this.key = key; this.enabled = enabled; }
    @Override public boolean equals(Object o) { return o instanceof ProfileKey && key.equals(((ProfileKey) o).key) && enabled == ((ProfileKey) o).enabled; }
    @Override public int hashCode() { return key.hashCode() * 31 + (enabled ? 1 : 0); }
}
