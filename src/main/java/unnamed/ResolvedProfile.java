package unnamed;

public interface ResolvedProfile {}
