package unnamed;

public abstract class MappingKey {}
