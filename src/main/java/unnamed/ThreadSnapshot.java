package unnamed;

import java.util.List;

/** One thread as a crash report lists it: name, importance and its stack frames. */
public final class ThreadSnapshot extends ThreadInfo {
    public final String name;
    public final int importance;
    public final List frames;

    public ThreadSnapshot(String name, int importance, List frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
