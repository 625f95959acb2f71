package unnamed;

public interface ResultPayload {}
