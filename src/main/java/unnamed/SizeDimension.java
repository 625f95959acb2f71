package unnamed;

public interface SizeDimension {}
