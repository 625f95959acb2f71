package unnamed;

import java.util.concurrent.Executor;

public interface ThreadConfig extends bk3 {

   ConfigOption BACKGROUND_EXECUTOR = new ConfigOption("camerax.core.thread.backgroundExecutor", Executor.class, null);
}
