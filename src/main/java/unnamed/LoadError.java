package unnamed;

public class LoadError extends Exception {}
