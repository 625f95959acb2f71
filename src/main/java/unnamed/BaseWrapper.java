package unnamed;

public abstract class BaseWrapper {}
