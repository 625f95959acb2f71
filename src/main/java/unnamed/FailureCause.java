package unnamed;

public interface FailureCause {}
