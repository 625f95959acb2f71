package unnamed;

import java.util.List;

public final class LoadResult {
    public final String name;
    public final List items;
    public final LoadError error;
    public final Exception exception;

    public LoadResult(String name, List items, LoadError error, Exception exception) {
        name.getClass();
        items.getClass();
        this.name = name;
        this.items = items;
        this.error = error;
        this.exception = exception;
    }

    // Bit 4 of the mask drops the given error; the error also serves as the exception.
    public LoadResult(String name, List items, LoadError error, int mask) {
        this(name, items, (mask & 4) != 0 ? null : error, (mask & 4) != 0 ? null : error);
    }
}
