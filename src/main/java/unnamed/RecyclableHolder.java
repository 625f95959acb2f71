package unnamed;

public final class RecyclableHolder {
  public static final ObjectPool pool = new ObjectPool(20);
  public int usageCount;
  public BufferNode headBuffer;
  public BufferNode tailBuffer;

  public static RecyclableHolder obtain() {
    // Try to get an instance from the pool first
    ObjectPool pool = RecyclableHolder.pool;
    RecyclableHolder instance = (RecyclableHolder) pool.acquire();

    // Null means "construct a fresh object"
    return (instance == null) ? new RecyclableHolder() : instance;
  }
}
