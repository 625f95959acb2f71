package unnamed;

public class UpdatableHolder {}
