package unnamed;

import java.util.concurrent.Executor;

public interface ThreadConfig extends ReadableOptions {

   io_2 BACKGROUND_EXECUTOR = new io_2("camerax.core.thread.backgroundExecutor", Executor.class, null);
}
