package unnamed;

/** One shared object: the flag overrides that FlagOverridesProvider hands out. No caller reads a member of it. */
public final class FlagOverrides {
}
