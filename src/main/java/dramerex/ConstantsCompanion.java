package dramerex;
/** The companion object of unnamed.Constants (its defaultValue); it has no members. */
public final class ConstantsCompanion { public static final ConstantsCompanion a = new ConstantsCompanion(); }
