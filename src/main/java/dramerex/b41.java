package dramerex;
public final class b41 { public unnamed.un1 a; }
