package dramerex;
public final class yu0 extends unnamed.ge5 {}
