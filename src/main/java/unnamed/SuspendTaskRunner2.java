/*
 * Runs one of seven coroutine bodies, chosen by label, with its inputs in scope and four generic
 * slots. The bodies stream an HTTP response body into a message sink, save a localized region
 * label for a server, download and verify an update file, start a speed-test service, call a
 * JavaScript callback in a web view, load data into a web view, or launch a set of ad-session
 * coroutines. invoke asks create for a fresh copy with the same label and slots, then runs
 * invokeSuspend on that copy. Only labels 2 and 6 pass their body's result back to the caller; all
 * others return Unit.
 */
package unnamed;

import kotlin.Result.Failure;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import dramerex.AdConfig;
import dramerex.AdConfigLambda;
import dramerex.AdContext;
import dramerex.AdContextLambda;
import dramerex.AdSession;
import dramerex.AdSessionLambda;
import dramerex.AdWebView;

import com.belvetec.ang.dto.ServersCache;
import com.belvetec.ang.handler.SettingsHandler;
import com.belvetec.ang.service.V2RayTestService;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;

public final class SuspendTaskRunner2 extends SuspendLambda2 implements Function2 {
   /**
    * Selects the body in create, invoke and invokeSuspend: 0 stream, 1 region label, 2 download, 3
    * speed test, 4 JavaScript callback, 5 load data. Any other value, which only the AdContext
    * constructor sets (as 6), takes the default branch that launches the ad-session coroutines.
    */
   public final int label;
   /**
    * The four slots hold different types per label and are cast back in create and invokeSuspend,
    * so each constructor and both switches must agree on which object sits in which slot.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   /**
    * Not final because create assigns the coroutine scope receiver here for labels 2 and 6; for
    * other labels it holds the client, cache, clock or web view passed to the constructor.
    */
   public Object scope;

   /**
    * Label 5 constructor: the continuation comes second here, and the four strings fill first to
    * fourth in the argument order loadDataWithBaseURL expects.
    */
   public SuspendTaskRunner2(AdWebView webView, CoroutineContinuation continuation, String baseUrl, String data, String mimeType, String encoding) {
      super(2, continuation);
      this.label = 5;
      this.scope = webView;
      this.first = baseUrl;
      this.second = data;
      this.third = mimeType;
      this.fourth = encoding;
   }

   /**
    * Builds a fresh runner with the same label and slots for each run. Only labels 2 and 6 keep
    * the value argument, storing it as scope because their bodies use the coroutine scope; the
    * other labels copy scope from this instance and ignore value.
    */
   @Override
   public final CoroutineContinuation create(CoroutineContinuation continuation, Object value) {
      switch(this.label) {
         case 0:
            HttpClient client = (HttpClient)this.scope;
            return new SuspendTaskRunner2(client, (Request)this.first, (FileHandle)this.second, (Mirror)this.third, (MessageSink)this.fourth, continuation, 0);
         case 1:
            ServersCache cache = (ServersCache)this.scope;
            return new SuspendTaskRunner2(cache, (RegionEntry)this.first, (String)this.second, (Locale)this.third, (Map)this.fourth, continuation, 1);
         case 2:
            // The download constructor leaves scope unset, so it is filled from value right after
            // construction.
            SuspendTaskRunner2 downloadRunner = new SuspendTaskRunner2((File)this.first, (DownloadTask)this.second, (TaggedDispatcher)this.third, (Function2)this.fourth, continuation);
            downloadRunner.scope = value;
            return downloadRunner;
         case 3:
            Clock clock = (Clock)this.scope;
            return new SuspendTaskRunner2(clock, (Context)this.first, (String)this.second, (String)this.third, (Ref)this.fourth, continuation, 3);
         case 4:
            AdWebView scriptView = (AdWebView)this.scope;
            return new SuspendTaskRunner2(scriptView, (String)this.first, (UUID)this.second, (String)this.third, (String)this.fourth, continuation, 4);
         case 5:
            AdWebView webView = (AdWebView)this.scope;
            return new SuspendTaskRunner2(webView, continuation, (String)this.first, (String)this.second, (String)this.third, (String)this.fourth);
         default:
            AdSession session = (AdSession)this.first;
            AdConfig config = (AdConfig)this.second;
            Defaults2 defaults = (Defaults2)this.third;
            // Parameter order differs from slot order: the AdContext is passed first but ends up
            // in fourth.
            SuspendTaskRunner2 runner = new SuspendTaskRunner2((AdContext)this.fourth, config, session, defaults, continuation);
            runner.scope = value;
            return runner;
      }
   }

   /**
    * Runs a fresh copy from create. Labels 2 and 6 return what invokeSuspend returns (the download
    * result, or the last launch's value). Every other label returns Unit, so the null that label 3
    * returns when the service is missing is dropped here.
    */
   @Override
   public final Object invoke(Object receiver, Object continuation) {
      switch(this.label) {
         case 0:
            Unit unit0 = Unit.INSTANCE;
            ((SuspendTaskRunner2)this.create((CoroutineContinuation)continuation, (CoroutineScope)receiver)).invokeSuspend(unit0);
            return unit0;
         case 1:
            Unit unit1 = Unit.INSTANCE;
            ((SuspendTaskRunner2)this.create((CoroutineContinuation)continuation, (CoroutineScope)receiver)).invokeSuspend(unit1);
            return unit1;
         case 2:
            Unit unit2 = Unit.INSTANCE;
            return ((SuspendTaskRunner2)this.create((CoroutineContinuation)continuation, (CoroutineScope)receiver)).invokeSuspend(unit2);
         case 3:
            Unit unit3 = Unit.INSTANCE;
            ((SuspendTaskRunner2)this.create((CoroutineContinuation)continuation, (CoroutineScope)receiver)).invokeSuspend(unit3);
            return unit3;
         case 4:
            Unit unit4 = Unit.INSTANCE;
            ((SuspendTaskRunner2)this.create((CoroutineContinuation)continuation, (CoroutineScope)receiver)).invokeSuspend(unit4);
            return unit4;
         case 5:
            Unit unit5 = Unit.INSTANCE;
            ((SuspendTaskRunner2)this.create((CoroutineContinuation)continuation, (CoroutineScope)receiver)).invokeSuspend(unit5);
            return unit5;
         default:
            Unit unit6 = Unit.INSTANCE;
            return ((SuspendTaskRunner2)this.create((CoroutineContinuation)continuation, (CoroutineScope)receiver)).invokeSuspend(unit6);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Each branch first calls throwOnFailure, so a failed resume value is rethrown before any
      // work starts.
      try {
         Unit unit = Unit.INSTANCE;
         switch(this.label) {
            case 0: {
               // Streams the response body into the sink until it ends or streaming is stopped
               MessageSink sink = (MessageSink)this.fourth;
               Mirror mirror = (Mirror)this.third;
               CoroutineUtils.throwOnFailure(result);
               HttpClient client = (HttpClient)this.scope;
               Request request = (Request)this.first;
               HttpCall call = new HttpCall(client, request, false);
               FileHandle handle = (FileHandle)this.second;
               // If the handle refuses the call, the call is cancelled and the branch ends without
               // touching the sink, so neither "fail" nor a close is sent.
               if (!FileHandle.registerCall(handle, call)) {
                  call.cancel();
               } else {
                  try {
                     HttpResponse response = call.execute();
                     try {
                        ByteSource source = response.body.source();
                        ReadBuffer buffer = new ReadBuffer();
                        // Both flags are checked only between reads, so clearing mirror.running or
                        // closing the handle stops the loop at the next iteration, not in the
                        // middle of a read.
                        while (mirror.running.get() && !handle.closed.get()) {
                           try {
                              // Each read asks for up to 8192 bytes; a negative count means the
                              // body has ended.
                              if (source.read(buffer, 8192L) < 0L) {
                                 break;
                              }
                              try {
                                 // Drains the whole buffer into one block, so every chunk is sent
                                 // once and the buffer is empty for the next read. A send or read
                                 // failure is rethrown, so "fail" is sent before the sink closes.
                                 ByteBlock block = buffer.readBlock(buffer.size);
                                 sink.send(2, block);
                              } catch (Exception e) {
                                 Logger logger = Mirror.LOGGER;
                                 throw e;
                              }
                           } catch (Exception e) {
                              throw e;
                           }
                        }
                     } catch (Throwable e) {
                        // Any throwable while reading closes the response with the error attached
                        // and is rethrown; if it is an Exception, the outer catch turns it into a
                        // "fail" text message.
                        Closeables.closeFinally(response, e);
                        throw e;
                     }
                     response.close();
                  } catch (Exception e) {
                     Logger logger = Mirror.LOGGER;
                     try {
                        // A failure to send the notice is ignored, so the finally block still
                        // runs.
                        sink.sendText("fail");
                     } catch (Exception ignored) {
                     }
                  } finally {
                     // Runs on success and failure alike: the call is removed from the handle, and
                     // the sink is closed with 1000 and "streaming done" after any "fail" message.
                     FileHandle.unregisterCall(handle, call);
                     try {
                        sink.close(1000, "streaming done");
                     } catch (Exception e) {
                        Logger logger = Mirror.LOGGER;
                     }
                  }
               }
               return unit;
            }
            case 1: {
               Locale locale = (Locale)this.third;
               CoroutineUtils.throwOnFailure(result);
               SettingsHandler handler = SettingsHandler.INSTANCE;
               String id = ((ServersCache)this.scope).getId();
               RegionEntry entry = (RegionEntry)this.first;
               String displayName;
               // The entry-based name is tried first. A null entry, or a null name from it, falls
               // back to a name derived from the raw string in second.
               if (entry == null || (displayName = RegionEntries.displayName(entry, locale, (Map)this.fourth)) == null) {
                  Logger logger = RegionNames.LOGGER;
                  displayName = RegionNames.displayName((String)this.second, locale);
               }
               // The label is stored under the cache's id, so each server keeps its own label.
               SettingsHandler.saveLabel(id, displayName);
               return unit;
            }
            case 2: {
               // Tries each source up to twice and verifies size, zip header and SHA-256 before keeping the file
               Function2 progress = (Function2)this.fourth;
               DownloadTask task = (DownloadTask)this.second;
               TaggedDispatcher dispatcher = (TaggedDispatcher)this.third;
               CoroutineScope coroutineScope = (CoroutineScope)this.scope;
               CoroutineUtils.throwOnFailure(result);
               File directory = (File)this.first;
               DownloadResult downloadResult;
               // If the directory neither exists nor can be created, the result is a failure with
               // zero attempts and no source.
               if (!directory.exists() && !directory.mkdirs()) {
                  downloadResult = new DownloadFailed(0, null, "no download dir");
               } else {
                  String[] keptNames = new String[2];
                  String baseName = StringParts.cutAtLast(task.name, '.');
                  Pattern pattern = Pattern.compile("[^A-Za-z0-9._-]");
                  // Every character other than ASCII letters, digits, '.', '_' and '-' becomes
                  // '_'. A base name "my app v2" turns into "my_app_v2", giving
                  // update_my_app_v2.part and update_my_app_v2.apk.
                  String safeName = pattern.matcher(baseName).replaceAll("_");
                  String prefix = "update_".concat(safeName);
                  String partName = prefix.concat(".part");
                  File partFile = new File(directory, partName);
                  String apkName = prefix.concat(".apk");
                  File apkFile = new File(directory, apkName);
                  keptNames[0] = partFile.getName();
                  keptNames[1] = apkFile.getName();
                  Set kept = SetBuilders.setOf(keptNames);
                  Function1 log = (Function1)dispatcher.log;
                  // 86,400,000 ms is 24 hours; files last modified before this point are stale.
                  long staleBefore = System.currentTimeMillis() - 86400000L;
                  File[] files = directory.listFiles();
                  if (files != null) {
                     for (File existing : files) {
                        String existingName = existing.getName();
                        // Deletes every update_ file except this task's own part and apk names,
                        // and deletes those too once they are more than a day old. An
                        // update_old.apk from another task is removed at once, while this task's
                        // part file written an hour ago survives.
                        if (StringMatching.startsWith(existingName, "update_", false)
                                && (!kept.contains(existing.getName()) || existing.lastModified() < staleBefore)) {
                           existing.delete();
                        }
                     }
                  }
                  long startedAt = System.currentTimeMillis();
                  // These values carry over between iterations; with an empty source list the
                  // result is a failure with 0 attempts, a null source and "no candidates".
                  String error = "no candidates";
                  int attempts = 0;
                  String sourceName = null;
                  for (DownloadSource source : (List<DownloadSource>)task.sources) {
                     // attempt takes the values 1 and 2, so each source gets at most two tries.
                     // attempts counts tries across all sources: two sources that each fail twice
                     // end with attempts at 4.
                     for (int attempt = 1; attempt < 3; attempt++) {
                        attempts++;
                        sourceName = source.name;
                        Object outcome;
                        try {
                           // Any throwable from downloadTo is wrapped as a Failure, so it
                           // goes through the same failure path as a failed result.
                           outcome = TaggedDispatcher.downloadTo(dispatcher, source.url, partFile, task, progress);
                        } catch (Throwable e) {
                           outcome = new Failure(e);
                        }
                        Throwable failure = ResultUtils.exceptionOrNull(outcome);
                        // Cancellation is rethrown rather than retried, so cancelling the
                        // coroutine stops the whole loop.
                        if (failure instanceof CancellationException) {
                           throw failure;
                        }
                        if (!(outcome instanceof Failure)) {
                           CoroutineUtils.throwOnFailure(outcome);
                           // A false result means the transfer did not finish; it skips
                           // verification and reaches the "incomplete" retry path below.
                           if ((Boolean)outcome) {
                              long expectedSize = task.expectedSize;
                              // A positive expectedSize must match the file length exactly; zero
                              // or negative skips the size check.
                              if (expectedSize > 0L && partFile.length() != expectedSize) {
                                 error = TextJoin.builderOf(partFile.length(), "size ", " != ").append(expectedSize).toString();
                              } else {
                                 boolean isZip;
                                 // Files shorter than four bytes count as not a zip, and the read
                                 // must also return all four bytes.
                                 if (partFile.length() >= 4L) {
                                    byte[] header = new byte[4];
                                    FileInputStream stream = new FileInputStream(partFile);
                                    int read;
                                    try {
                                       read = stream.read(header);
                                    } catch (Throwable e) {
                                       Closeables.closeFinally(stream, e);
                                       throw e;
                                    }
                                    stream.close();
                                    // Zip local file header signature
                                    isZip = read == 4 && Arrays.equals(header, new byte[]{80, 75, 3, 4});
                                 } else {
                                    isZip = false;
                                 }
                                 if (!isZip) {
                                    error = "not a zip";
                                 } else {
                                    String expectedHash = task.sha256;
                                    if (expectedHash != null) {
                                       // Hashes the part file in 8192-byte chunks, so the whole
                                       // file never has to be held in memory.
                                       MessageDigest digest = MessageDigest.getInstance("SHA-256");
                                       FileInputStream stream = new FileInputStream(partFile);
                                       try {
                                          byte[] chunk = new byte[8192];
                                          while (true) {
                                             int read = stream.read(chunk);
                                             if (read == -1) {
                                                break;
                                             }
                                             digest.update(chunk, 0, read);
                                          }
                                       } catch (Throwable e) {
                                          Closeables.closeFinally(stream, e);
                                          throw e;
                                       }
                                       stream.close();
                                       byte[] hash = digest.digest();
                                       // Each hash byte becomes two lowercase hex digits via %02x:
                                       // byte -1 gives "ff" and 10 gives "0a". The empty appends
                                       // add nothing, so the result is 64 characters with no
                                       // separators. The comparison ignores case, so an uppercase
                                       // expected hash also matches.
                                       StringBuilder builder = new StringBuilder();
                                       builder.append("");
                                       int count = 0;
                                       for (byte b : hash) {
                                          count++;
                                          if (count > 1) {
                                             builder.append("");
                                          }
                                          builder.append(String.format("%02x", b));
                                       }
                                       builder.append("");
                                       if (!builder.toString().equalsIgnoreCase(expectedHash)) {
                                          error = "sha256 mismatch";
                                       } else {
                                          error = null;
                                       }
                                    } else {
                                       // With no expected hash, passing the size and header checks
                                       // is enough.
                                       error = null;
                                    }
                                 }
                              }
                              if (error == null) {
                                 // Any existing apk is deleted before the part file is renamed
                                 // onto its name. If the rename fails, the method returns at once
                                 // without trying other sources.
                                 if (apkFile.exists()) {
                                    apkFile.delete();
                                 }
                                 if (!partFile.renameTo(apkFile)) {
                                    return new DownloadFailed(attempts, sourceName, "rename failed");
                                 }
                                 long length = apkFile.length();
                                 // Reports final progress as the length against itself, marking
                                 // the transfer as fully done.
                                 progress.invoke(Long.valueOf(length), Long.valueOf(length));
                                 String completedName = source.name;
                                 long elapsed = System.currentTimeMillis() - startedAt;
                                 // Success records the source name, the apk size and the
                                 // milliseconds since the search began.
                                 return new DownloadCompleted(apkFile, completedName, length, elapsed);
                              }
                              // A download that finished but failed verification is logged and its
                              // part file deleted. The loop then moves to the next source without
                              // a second try at this one.
                              log.invoke("Update from " + sourceName + " rejected: " + error);
                              partFile.delete();
                              break;
                           }
                        }
                        // Reached after a thrown failure or a false result. The error joins the
                        // exception's simple class name and message, or is "incomplete", and the
                        // same source is tried again if it has a try left.
                        if (failure != null) {
                           error = TextJoin.join(failure.getClass().getSimpleName(), ": ", failure.getMessage());
                        } else {
                           error = "incomplete";
                        }
                        log.invoke(MessageText.builderOf("Update download via ", sourceName, " failed (attempt ", attempts, "): ")
                                .append(error).toString());
                     }
                  }
                  // After all sources are used up, the failure reports the total tries, the last
                  // source tried and the last error.
                  downloadResult = new DownloadFailed(attempts, sourceName, error);
               }
               return downloadResult;
            }
            case 3: {
               Context context = (Context)this.first;
               CoroutineUtils.throwOnFailure(result);
               // Nothing happens, and Unit is returned, unless the clock function returns true.
               if ((Boolean)((Clock)this.scope).invoke()) {
                  Intent intent = new Intent();
                  intent.setComponent(new ComponentName(context, V2RayTestService.class));
                  intent.putExtra("key", 7);
                  intent.putExtra("batch_token", (String)this.second);
                  intent.putExtra("speed_test_batch_id", (String)this.third);
                  // A null from startService means no matching service was found; the body then
                  // returns null and leaves the Ref unset. Otherwise the Ref is set to true to
                  // record that the service was started.
                  if (context.startService(intent) == null) {
                     DebugLog.warn("Speed test service was not found");
                     return null;
                  }
                  ((Ref)this.fourth).value = true;
               }
               return unit;
            }
            case 4: {
               CoroutineUtils.throwOnFailure(result);
               WebView webView = (AdWebView)this.scope;
               String callback = (String)this.first;
               UUID id = (UUID)this.second;
               String args = (String)this.third;
               String interfaceName = (String)this.fourth;
               // Calls the named JavaScript function with one object literal. args is inserted as
               // is, so it must already be a valid value: callback "cb" with args "[1]" gives
               // cb({"id": "<uuid>", "args": [1], "use_javascript_interface": "<name>"}); The
               // script's return value is discarded.
               webView.evaluateJavascript(callback + "({\"id\": \"" + id + "\", \"args\": " + args
                       + ", \"use_javascript_interface\": \"" + interfaceName + "\"});", null);
               return unit;
            }
            case 5:
               // The slots fill base URL, data, MIME type and encoding in that order, and the
               // history URL is null.
               CoroutineUtils.throwOnFailure(result);
               ((AdWebView)this.scope)
                       .loadDataWithBaseURL((String)this.first, (String)this.second, (String)this.third, (String)this.fourth, null);
               return unit;
            default: {
               CoroutineUtils.throwOnFailure(result);
               CoroutineScope coroutineScope = (CoroutineScope)this.scope;
               AdSession session = (AdSession)this.first;
               // All eight coroutines are launched in the given scope on the session's dispatcher;
               // none of them is awaited here.
               TaskContext dispatcherContext = session.dispatcher;
               AdConfig config = (AdConfig)this.second;
               Defaults2 defaults = (Defaults2)this.third;
               // The four AdSessionLambda launches differ only in the final selector, 0 to 3.
               CoroutineUtils.launch(coroutineScope, dispatcherContext, null, new AdSessionLambda(config, session, defaults, null, 0), 2);
               CoroutineUtils.launch(coroutineScope, dispatcherContext, null, new AdSessionLambda(config, session, defaults, null, 1), 2);
               CoroutineUtils.launch(coroutineScope, dispatcherContext, null, new AdSessionLambda(config, session, defaults, null, 2), 2);
               CoroutineUtils.launch(coroutineScope, dispatcherContext, null, new AdSessionLambda(config, session, defaults, null, 3), 2);
               Defaults2 contextDefaults = (Defaults2)this.third;
               AdContext adContext = (AdContext)this.fourth;
               CoroutineUtils.launch(coroutineScope, dispatcherContext, null, new AdContextLambda(adContext, config, session, contextDefaults, null), 2);
               CoroutineUtils.launch(coroutineScope, dispatcherContext, null, new AdConfigLambda(config, session, defaults, null), 2);
               CoroutineUtils.launch(coroutineScope, dispatcherContext, null, new AdTaskLambda(config, session, defaults, null, 21, false), 2);
               // Only the value of the last launch is returned, and invoke passes it back to the
               // caller.
               return CoroutineUtils.launch(coroutineScope, dispatcherContext, null, new DefaultsLambda(defaults, config, null, 23), 2);
            }
         }
      } catch (Throwable thrown) {
         // Rethrows anything caught, including checked exceptions from the file streams and
         // MessageDigest.getInstance, unwrapped, since invokeSuspend declares none.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * General constructor used by create for labels 0, 1, 3 and 4; the label must match the slot
    * types that the switches cast to.
    */
   public SuspendTaskRunner2(Object scope, Object first, Object second, Object third, Object fourth, CoroutineContinuation continuation, int label) {
      super(2, continuation);
      this.label = label;
      this.scope = scope;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   /**
    * Leaves scope null; create fills it with the coroutine scope before invokeSuspend reads it.
    */
   public SuspendTaskRunner2(File directory, DownloadTask task, TaggedDispatcher dispatcher, Function2 progress, CoroutineContinuation continuation) {
      super(2, continuation);
      this.label = 2;
      this.first = directory;
      this.second = task;
      this.third = dispatcher;
      this.fourth = progress;
   }

   /**
    * Stores session, config, defaults and context in first to fourth, which is not the parameter
    * order; scope is set only later, by create.
    */
   public SuspendTaskRunner2(AdContext adContext, AdConfig config, AdSession session, Defaults2 defaults, CoroutineContinuation continuation) {
      super(2, continuation);
      this.label = 6;
      this.first = session;
      this.second = config;
      this.third = defaults;
      this.fourth = adContext;
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked, so the original throwable propagates as is and no
      // RuntimeException is ever returned; callers write throw around the call only so the branch
      // ends in a throw.
      throw (T) thrown;
   }
}
