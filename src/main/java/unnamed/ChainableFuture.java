package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class ChainableFuture implements ListenableFuture {
}
