package unnamed;

public interface HostRecord {}
