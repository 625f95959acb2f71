package unnamed;

/** One shared object: the flag values that FlagValuesProvider hands out. No caller reads a member of it. */
public final class FlagValues {
}
