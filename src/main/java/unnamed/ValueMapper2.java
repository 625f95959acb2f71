package unnamed;

public interface ValueMapper2 {
    Object map(ValueReader reader, float f);
}
