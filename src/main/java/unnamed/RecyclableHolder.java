package unnamed;

public final class RecyclableHolder {
  public static final androidx.core.util.Pools.SimplePool pool = new androidx.core.util.Pools.SimplePool(20);
  public int usageCount;
  public BufferNode headBuffer;
  public BufferNode tailBuffer;

  public static RecyclableHolder obtain() {
    // Try to get an instance from the pool first
    androidx.core.util.Pools.SimplePool pool = RecyclableHolder.pool;
    RecyclableHolder instance = (RecyclableHolder) pool.acquire();

    // Null means "construct a fresh object"
    return (instance == null) ? new RecyclableHolder() : instance;
  }
}
