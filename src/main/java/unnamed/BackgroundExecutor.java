package unnamed;

import java.util.concurrent.Executor;

public interface BackgroundExecutor extends Executor {
}
