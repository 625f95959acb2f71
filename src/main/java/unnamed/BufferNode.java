package unnamed;

public final class BufferNode {
}
