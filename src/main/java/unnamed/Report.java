package unnamed;

public abstract class Report {}
