package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ChangeCounters {
    public static final AtomicInteger settingsChanges = new AtomicInteger();
}
