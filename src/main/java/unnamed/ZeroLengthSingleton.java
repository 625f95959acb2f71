/*
 * Shared empty list built from ListSpec.EMPTY with size 0. Both node accessors return the
 * inherited contents.
 */
package unnamed;

public final class ZeroLengthSingleton extends ListBase {
  private static final long serialVersionUID = 0L;
  public static final ZeroLengthSingleton INSTANCE = new ZeroLengthSingleton(ListSpec.EMPTY, 0);

  /**
   * Deserialization replaces the read copy with INSTANCE.
   */
  private Object readResolve() {
    return INSTANCE;
  }

  @Override
  public final ListNode getNodes() {
    return contents;
  }

  @Override
  public final ListNode getNodeView() {
    return contents;
  }

  public ZeroLengthSingleton(ListSpec spec, int size) {
    super(spec, size);
  }
}
