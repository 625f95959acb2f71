/*
 * Resolves a list of font requests into a Typeface synchronously, caching results under a
 * caller-supplied key. getFontSync first checks the cache, then fetches font info, reduces the
 * fetch status and each entry's result code to one code, builds the Typeface and caches it only on
 * success. Failures return a FontSpec holding a code: -1 when a package is not found, -2 for fetch
 * status 1, -3 for other failures, or a positive code passed on from an entry. A static
 * single-worker executor, lock and gate map are also set up at class load.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
    /**
     * Shared by every caller; the capacity argument is 16.
     */
    public static final BoundedCache TYPEFACE_CACHE = new BoundedCache(16);
    public static final ThreadPoolExecutor EXECUTOR;
    public static final Object LOCK;
    public static final CompactMap FETCH_GATE;

    static {
        WorkerThreadFactory threadFactory = new WorkerThreadFactory(2);
        LinkedBlockingDeque<Runnable> deque = new LinkedBlockingDeque<>();
        // Core size 0 and maximum size 1 with an unbounded queue mean at most one worker runs
        // queued tasks in order, and it stops after 10000 ms idle.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, deque, threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        EXECUTOR = threadPoolExecutor;
        LOCK = new Object();
        FETCH_GATE = new CompactMap(0);
    }

    /**
     * Joins each query's identifier with the style and separates entries with semicolons; for
     * example, identifiers a and b with style 400 give a-400;b-400.
     */
    public static String buildIdentifier(List list, int style) {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < list.size(); index++) {
            sb.append(((FontQuery) list.get(index)).identifier);
            sb.append("-");
            sb.append(style);
            if (index < list.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    public static FontSpec getFontSync(String cacheKey, Context context, List requests, int style) {
        BoundedCache cache = TYPEFACE_CACHE;
        // This trace section is closed in the outer finally, so every return path ends it.
        Trace.beginSection(ChannelFactory.traceName("getFontSync"));
        try {
            Typeface typeface = (Typeface) cache.get(cacheKey);
            if (typeface != null) {
                return new FontSpec(typeface);
            }
            FontFetchResult result;
            try {
                result = FontFetcher.fetch(context, requests);
            } catch (PackageManager.NameNotFoundException e) {
                return new FontSpec(-1);
            }
            List fonts = result.fonts;
            int status = result.status;
            int resultCode;
            // Status 0 checks the first entry list: a null or empty list yields 1, and the first
            // nonzero entry code decides the result, so codes [0, 3] give 3 and [0, -5] give -3.
            if (status == 0) {
                FontEntry[] entries = (FontEntry[]) fonts.get(0);
                resultCode = 1;
                if (entries != null && entries.length != 0) {
                    resultCode = 0;
                    for (FontEntry entry : entries) {
                        int code = entry.resultCode;
                        if (code != 0) {
                            // negative codes collapse to a generic failure, positive ones are passed on
                            resultCode = code < 0 ? -3 : code;
                            break;
                        }
                    }
                }
            } else if (status == 1) {
                resultCode = -2;
            } else {
                resultCode = -3;
            }
            if (resultCode != 0) {
                return new FontSpec(resultCode);
            }
            Typeface created;
            // Fallback creation is used only with more than one font list on API level 29 or
            // later; otherwise only the first list is used.
            if (fonts.size() > 1 && Build.VERSION.SDK_INT >= 29) {
                Trace.beginSection(ChannelFactory.traceName("TypefaceCompat.createFromFontInfoWithFallback"));
                try {
                    created = TypefaceFactory.impl.createFromFontInfoWithFallback(context, fonts, style);
                } finally {
                    Trace.endSection();
                }
            } else {
                FontEntry[] entries = (FontEntry[]) fonts.get(0);
                Trace.beginSection(ChannelFactory.traceName("TypefaceCompat.createFromFontInfo"));
                try {
                    created = TypefaceFactory.impl.createFromFontInfo(context, entries, style);
                } finally {
                    Trace.endSection();
                }
            }
            // A null Typeface is not cached, so the same key is fetched again on the next call.
            if (created != null) {
                cache.put(cacheKey, created);
                return new FontSpec(created);
            }
            return new FontSpec(-3);
        } finally {
            Trace.endSection();
        }
    }
}
