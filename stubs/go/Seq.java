// Stand-in for the gomobile runtime (go.Seq) of the Go proxy core, which no toolchain here builds.
package go;

import android.content.Context;

public abstract class Seq {
    public static volatile Context context;

    public static void setContext(Object ctx) {
        context = (Context) ctx;
    }

    public static void touch() {
    }
}
