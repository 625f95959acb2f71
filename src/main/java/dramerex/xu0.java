package dramerex;
public final class xu0 extends unnamed.ge5 {}
