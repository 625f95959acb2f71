package unnamed;
public final class v51 { public final ExecutorBackedDispatcher a; public v51(ExecutorBackedDispatcher a) { this.a = a; } }
