package dramerex;
/** The ads SDK initializer. */
public final class of1 {}
