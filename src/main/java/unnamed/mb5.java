package unnamed;

import java.util.Map;

/** An opened zip archive: its path, the file system holding it and its path-to-entry index. */
public final class mb5 {
    public final okio.Path a;
    public final okio.FileSystem b;
    public final Map c;

    public mb5(okio.Path a, okio.FileSystem b, Map c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
