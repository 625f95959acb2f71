/*
 * Readable options that define one ConfigOption key for a background Executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ThreadConfig extends ReadableOptions {

   ConfigOption BACKGROUND_EXECUTOR = new ConfigOption("camerax.core.thread.backgroundExecutor", Executor.class, null);
}
