package unnamed;

import java.util.ArrayList;

/** A zip entry: path (a), directory flag, comment, crc, sizes, method, header offset (h), DOS date/time, NTFS and extended times; q holds the child paths. */
public final class lb5 {
    public final okio.Path a;
    public final boolean b;
    public final String c;
    public final long d, e, f;
    public final int g;
    public final long h;
    public final int i, j;
    public final Long k, l, m;
    public final Integer n, o, p;
    public final ArrayList q = new ArrayList();

    public lb5(okio.Path a, boolean b, String c, long d, long e, long f, int g, long h, int i, int j, Long k, Long l, Long m,
            Integer n, Integer o, Integer p) {
        this.a = a; this.b = b; this.c = c == null ? "" : c; this.d = d; this.e = e; this.f = f; this.g = g; this.h = h;
        this.i = i; this.j = j; this.k = k; this.l = l; this.m = m; this.n = n; this.o = o; this.p = p;
    }

    /** Kotlin's default-arguments constructor: the last three times are absent. */
    public lb5(okio.Path a, boolean b, String c, long d, long e, long f, int g, long h, int i, int j, Long k, Long l, Long m, int mask) {
        this(a, b, c, d, e, f, g, h, i, j, k, l, m, null, null, null);
    }
}
