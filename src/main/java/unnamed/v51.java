package unnamed;
public final class v51 { public final pv2 a; public v51(pv2 a) { this.a = a; } }
