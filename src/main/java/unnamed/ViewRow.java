package unnamed;

public abstract class ViewRow {}
