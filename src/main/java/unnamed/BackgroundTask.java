/*
 * Runs one of four jobs on whatever thread calls run, picked by taskId: syncing application
 * locales with the platform, a file-descriptor pressure check, handing task 3 to a new
 * single-thread executor, or subscription processing through SubscriptionParser. Case 0 reads
 * FragmentController's static delegate set and sets its localesSynced flag when it ends, on every
 * API level. Case 2 reaches the default branch on another thread by submitting a new
 * BackgroundTask with id 3.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runnable whose work is chosen by the task id passed to the constructor.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Picks the branch in run: 0, 1 and 2 have their own cases, and every other value, including
     * 3, falls to subscription processing.
     */
    public final int taskId;

    /**
     * Used by every branch, for the package manager, system services, stored locale tags and the
     * jobs passed on.
     */
    public final Context context;

    public BackgroundTask(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    @Override
    public void run() {
        int taskId = this.taskId;
        Context context = this.context;
        switch (taskId) {
            case 0:
                {
                    // On API 33+, copies the stored app locales to the platform once, then enables
                    // the holder service so the copy is not repeated.
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 33) {
                        ComponentName holderService = new ComponentName(context,
                                "androidx.appcompat.app.AppLocalesMetadataHolderService");
                        // A value of 1 is COMPONENT_ENABLED_STATE_ENABLED, so an already-enabled
                        // holder service means the copy was done before and the whole block is
                        // skipped.
                        if (context.getPackageManager().getComponentEnabledSetting(holderService) != 1) {
                            LocaleListWrapper locales;
                            found: {
                                if (sdk >= 33) {
                                    // Only the first delegate whose weak reference is still live
                                    // and whose context is non-null is asked; cleared references
                                    // and null contexts are passed over.
                                    WeakRefSet delegates = FragmentController.activeDelegates;
                                    delegates.getClass();
                                    CollectionIterator iterator = new CollectionIterator(delegates);
                                    while (true) {
                                        Object localeManager;
                                        if (iterator.hasNext()) {
                                            FragmentController controller =
                                                    (FragmentController) ((WeakReference) iterator.next()).get();
                                            if (controller == null) {
                                                continue;
                                            }
                                            Context delegateContext = ((DelegatingActivity) controller).context;
                                            if (delegateContext == null) {
                                                continue;
                                            }
                                            localeManager = delegateContext.getSystemService("locale");
                                        } else {
                                            localeManager = null;
                                        }
                                        // Wraps the platform's current application locales and
                                        // leaves the labelled block with them.
                                        if (localeManager != null) {
                                            LocaleList list = LocaleManagerCalls.getApplicationLocales(localeManager);
                                            locales = new LocaleListWrapper(new PlatformLocaleList(list));
                                            break found;
                                        }
                                        // Reached when the delegates run out or the first usable
                                        // delegate has no locale service; either way the result is
                                        // EMPTY rather than trying the next delegate.
                                        break;
                                    }
                                    locales = LocaleListWrapper.EMPTY;
                                } else {
                                    locales = FragmentController.requestedLocales;
                                    if (locales == null) {
                                        locales = LocaleListWrapper.EMPTY;
                                    }
                                }
                            }
                            // Stored tags are copied only when the platform has no application
                            // locales yet, so a locale already set on the platform is kept.
                            if (locales.impl.localeList.isEmpty()) {
                                String localeTags = AppUtils3.loadAppLocales(context);
                                Object localeManager = context.getSystemService("locale");
                                // Without a locale service nothing is written, yet the component
                                // is still enabled below.
                                if (localeManager != null) {
                                    LocaleManagerCalls.setApplicationLocales(localeManager,
                                            LocaleListCalls.forLanguageTags(localeTags));
                                }
                            }
                            // Flags 1 and 1 are ENABLED and DONT_KILL_APP; enabling the component
                            // here makes the check above skip every later run.
                            context.getPackageManager().setComponentEnabledSetting(holderService, 1, 1);
                        }
                    }
                    // Set even below API 33 or when nothing was copied, so it records that this
                    // pass ran, not that a copy happened.
                    FragmentController.localesSynced = true;
                    return;
                }
            case 1:
                // Any Throwable, errors included, is logged as a warning and swallowed, so this
                // tick never propagates out of run.
                try {
                    FdGuard.checkFdPressure(context);
                } catch (Throwable e) {
                    Log.w("FdPressure", "descriptor monitor tick failed", e);
                }
                return;
            case 2:
                {
                    // Runs task 3 on a single background thread.
                    LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    // Core size 0, maximum 1 and an unbounded queue: the executor starts one
                    // worker for the task, and with a 0 ms keep-alive that worker ends once idle.
                    // Each run of case 2 builds a new executor.
                    new ThreadPoolExecutor(0, 1, 0L, unit, queue).execute(new BackgroundTask(context, 3));
                    return;
                }
            default:
                // Reached by task 3 from case 2 and by any other id; it runs on the calling
                // thread.
                SubscriptionParser.process(context, new IndexedAction(1), SubscriptionParser.DEFAULT_CALLBACK, false);
                return;
        }
    }

}
