/*
 * Loads an animation composition for a URL as a Callable. Mode 0 first creates a shared cache
 * provider if none exists yet. When a cache key is given, it then tries a cached JSON or ZIP file
 * for the URL, and otherwise downloads over HTTP and parses the response. A successful result is
 * stored in the in-memory cache under the key. Any other mode delegates to
 * CompositionParser.fetchComposition, and network or HTTP failures in mode 0 come back wrapped in
 * a FetchResult rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

public final class CompositionFetchTask implements Callable {
   /**
    * Picks the branch in call(): 0 runs the cache-then-network path, and any other value delegates
    * to the parser.
    */
   public final int mode;
   public final Context context;
   public final String url;
   public final String cacheKey;

   public CompositionFetchTask(Context context, String url, String cacheKey, int mode) {
      this.mode = mode;
      this.context = context;
      this.url = url;
      this.cacheKey = cacheKey;
   }

   @Override
   public final Object call() {
      switch (this.mode) {
         case 0: {
            Context context = this.context;
            String url = this.url;
            String cacheKey = this.cacheKey;
            ContextProvider provider = CompositionCache.contextProvider;
            // Double-checked locking: the unlocked read skips the lock once the provider exists,
            // and the re-read under the class lock stops two threads from each building one; the
            // file cache below uses the same pattern.
            if (provider == null) {
               synchronized (ContextProvider.class) {
                  provider = CompositionCache.contextProvider;
                  if (provider == null) {
                     Context appContext = context.getApplicationContext();
                     ResultCallback5 callback = CompositionCache.resultCallback;
                     if (callback == null) {
                        synchronized (ResultCallback5.class) {
                           callback = CompositionCache.resultCallback;
                           if (callback == null) {
                              callback = new ResultCallback5(0, new CacheDirSupplier(appContext, 0));
                              CompositionCache.resultCallback = callback;
                           }
                        }
                     }

                     provider = new ContextProvider(callback, new RetryCallback2(18));
                     CompositionCache.contextProvider = provider;
                  }
               }
            }

            Composition cached = null;
            if (cacheKey != null) {
               ResultCallback5 fileCache = (ResultCallback5)provider.callback;
               Pair pair = null;
               File file = null;
               FileInputStream stream = null;
               try {
                  // The JSON file is looked up first, then the ZIP one; if neither exists, file
                  // becomes null and no stream is opened.
                  file = new File(fileCache.cacheDirectory(), ResultCallback5.fileName(url, FileType.JSON, false));
                  if (!file.exists()) {
                     file = new File(fileCache.cacheDirectory(), ResultCallback5.fileName(url, FileType.ZIP, false));
                     if (!file.exists()) {
                        file = null;
                     }
                  }

                  if (file != null) {
                     stream = new FileInputStream(file);
                  }
               } catch (FileNotFoundException e) {
                  stream = null;
               }

               if (stream != null) {
                  // The type is taken from the extension of the file actually found, so a path
                  // ending in ".zip" is parsed as a ZIP archive and anything else as JSON.
                  FileType type = file.getAbsolutePath().endsWith(".zip") ? FileType.ZIP : FileType.JSON;
                  LottieLog.ensureInitialized();
                  pair = new Pair<>(type, stream);
               }

               if (pair != null) {
                  FileType type = (FileType)pair.first;
                  InputStream input = (InputStream)pair.second;
                  FetchResult parsed = type == FileType.ZIP
                     ? CompositionParser.parseZip(new ZipInputStream(input), url)
                     : CompositionParser.parseStream(input, url);
                  Object value = parsed.value;
                  // A parse that yields no value leaves cached null, so the code falls through to
                  // the network download.
                  if (value != null) {
                     cached = (Composition)value;
                  }
               }
            }

            FetchResult result;
            if (cached != null) {
               result = new FetchResult(cached);
            } else {
               LottieLog.ensureInitialized();
               LottieLog.ensureInitialized();
               NetworkResult response = null;
               try {
                  response = RetryCallback2.fetchSync(url);
                  HttpURLConnection connection = (HttpURLConnection)response.connection;
                  boolean successful = false;
                  try {
                     // Integer division keeps only the status class, so 204 / 100 = 2 counts as
                     // success while 304 / 100 = 3 does not; an IOException while reading the code
                     // also counts as failure.
                     if (connection.getResponseCode() / 100 == 2) {
                        successful = true;
                     }
                  } catch (IOException ignored) {
                  }

                  if (successful) {
                     result = provider.fetchAndParse(url, connection.getInputStream(), connection.getContentType(), cacheKey);
                     LottieLog.ensureInitialized();
                  } else {
                     // A non-2xx response becomes an IllegalArgumentException carrying the
                     // response's error message.
                     result = new FetchResult(new IllegalArgumentException(response.errorMessage()));
                  }
               } catch (Exception e) {
                  result = new FetchResult(e);
               } finally {
                  // The response is closed whether parsing succeeded or threw, and a failure to
                  // close is only logged, so it cannot replace the result.
                  if (response != null) {
                     try {
                        response.close();
                     } catch (IOException e) {
                        LottieLog.warn("LottieFetchResult close failed ", e);
                     }
                  }
               }
            }

            // Only results with a value are cached, and only when a key was given; a null key
            // skips both the disk lookup above and this in-memory store.
            if (cacheKey != null) {
               Object value = result.value;
               if (value != null) {
                  CompositionCacheHolder.INSTANCE.cache.put(cacheKey, (Composition)value);
               }
            }

            return result;
         }

         default:
            return CompositionParser.fetchComposition(this.context, this.url, this.cacheKey);
      }
   }
}
