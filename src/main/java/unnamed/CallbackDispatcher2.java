/*
 * Lets one class serve as many single-method callbacks (async transform, result, refresh, insets,
 * task, producer, WebView start-up, resolver and image listeners), each reading the shared
 * `target` and casting it to the type that callback expects. So only the callback matching the
 * object given at construction can run; any other one fails its cast. `type` is read only by
 * dispatch(), which chooses between two store jobs.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.google.android.material.internal.CheckableImageButton;
import com.belvetec.ang.ui.SubscriptionsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class CallbackDispatcher2 implements AsyncTransform, ResultListener, Refreshable, WindowInsetsListener, TaskCallback, Producer, WebViewCompat.WebViewStartUpCallback, Resolver, ImageListener {
   /**
    * Read only by dispatch(): 5 selects the dropped-event cleanup, and every other value falls to
    * the default scheduling branch.
    */
   public final int type;
   /**
    * Shared by every callback, each of which casts it to its own expected type.
    */
   public final Object target;

   /**
    * Fixes type 2 and keeps the surface list that apply() consults when a requested surface comes
    * back null.
    */
   public CallbackDispatcher2(CaptureSessionFactory factory, ArrayList result) {
      this.type = 2;
      this.target = result;
   }

   @Override
   public void refresh() {
      IconDelegate result = (IconDelegate)this.target;
      CheckableImageButton target = result.iconButton;
      // Copies the button's current content description onto the icon label.
      ViewDescriptions.update(target, result.iconLabel, target.getContentDescription());
   }

   @Override
   public ListenableResult apply(Object obj) {
      // The surfaces list runs in parallel with the incoming list, so the position of a null entry
      // picks the matching deferred surface: for [s0, null, s2], indexOf(null) is 1 and
      // surfaces.get(1) goes into the exception.
      ArrayList surfaces = (ArrayList)this.target;
      List list = (List)obj;
      Objects.toString(list);
      ChannelFactory.isDebugEnabled("SyncCaptureSessionBase");
      // An empty list fails at once, wrapped in FailedResult with code 1 and not thrown.
      if (list.isEmpty()) {
         IllegalArgumentException error = new IllegalArgumentException("Unable to open capture session without surfaces");
         return new FailedResult(1, error);
      }
      if (list.contains(null)) {
         SurfaceClosedException error = new SurfaceClosedException("Surface closed", (DeferredSurface)surfaces.get(list.indexOf(null)));
         return new FailedResult(1, error);
      }
      // Succeeds with the same list only when it is non-empty and has no null entries.
      return ResultFutures.immediate(list);
   }

   @Override
   public DatabaseOpenHelper resolve(HelperConfig arg) {
      Context context = (Context)this.target;
      String name = arg.name;
      HelperCallback callback = arg.callback;
      // Throws NullPointerException here if the config has no callback.
      callback.getClass();
      // A null or empty name is reported and yields null rather than a helper.
      if (name != null && name.length() != 0) {
         return new PlatformOpenHelper(context, name, callback, true, true);
      } else {
         IllegalStateReporter.report("Must set a non-null database name to a configuration that uses the no backup directory.");
         return null;
      }
   }

   @Override
   public Object dispatch() {
      int type = this.type;

      switch (type) {
         case 5:
             {
                 EventStore store = (EventStore)((StoreHolder)this.target).store;
                 SQLiteDatabase database = store.getDatabase();
                 // Both statements commit together; endTransaction in finally rolls back if
                 // setTransactionSuccessful was not reached.
                 database.beginTransaction();

                 try {
                     database.compileStatement("DELETE FROM log_event_dropped").execute();
                     StringBuilder statement = new StringBuilder();
                     // The clock reading is appended straight into the SQL as a number, so the
                     // update stamps the current time.
                     statement.append("UPDATE global_log_event_state SET last_metrics_upload_ms=");
                     statement.append(store.clock.getTime());
                     database.compileStatement(statement.toString()).execute();
                     database.setTransactionSuccessful();
                 } finally {
                     database.endTransaction();
                 }
                 return null;
             }
         default:
             WorkScope scope = (WorkScope) this.target;
             // Runs StoreQuery(9) inside a store transaction and schedules each returned context
             // with arguments 1 and false.
             for (DeliveryContext context : (Iterable<DeliveryContext>) ((EventStore) scope.store).inTransaction(new StoreQuery(9))) {
                 ((MatchHolder) scope.scheduler).schedule(context, 1, false);
             }

             return null;
      }
   }

   @Override
   public void onImageCaptured(ImageSource image) {
      ZslController control = (ZslController)this.target;
      // Fails fast with NullPointerException if the target is null.
      control.getClass();

      try {
         // A null image is skipped; an IllegalStateException from acquisition is logged as a
         // warning and not rethrown.
         ImageHandle latest = image.acquireLatestImage();
         if (latest != null) {
            control.imageBuffer.enqueue(latest);
         }
      } catch (IllegalStateException e) {
         StringBuilder message = new StringBuilder();
         message.append("Failed to acquire latest image IllegalStateException = ");
         message.append(e.getMessage());
         ChannelFactory.warn("ZslControlImpl", message.toString());
      }

   }

   @Override
   public Object produce(TaskHandle task) {
      ((CountDownLatch)this.target).countDown();
      return null;
   }

   @Override
   public void onResult(Object o) {
      SubscriptionsActivity target = (SubscriptionsActivity)this.target;
      LaunchResult result = (LaunchResult) o;
      int stateFlag = SubscriptionsActivity.stateFlag;
      result.getClass();
      // Only a result code of -1, Android's RESULT_OK, calls handleResultOk; any other code is
      // ignored.
      if (result.resultCode == -1) {
         target.handleResultOk();
      }
   }

   @Override
   public void onSuccess(WebViewStartUpResult result) {
      WebViewCompat.WebViewStartUpCallback target = (WebViewCompat.WebViewStartUpCallback)this.target;
      Uri webViewUri = WebViewCompat.a;
      (new Handler(Looper.getMainLooper())).post(new TaggedRunnable(target, 8, result));
   }

   @Override
   public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
      InsetsDispatcher dispatcher = (InsetsDispatcher)this.target;
      ArrayList listeners = dispatcher.listeners;
      InsetsImpl impl = insets.impl;
      // Merges each pair of inset groups with InsetValues.max, once for current insets and once
      // ignoring visibility.
      InsetValues visible = InsetValues.max(impl.getInsets(519), impl.getInsets(64));
      InsetValues ignoringVisibility = InsetValues.max(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64));
      // Listeners hear only of changes: if both merged values equal the cached ones, nothing is
      // updated or notified.
      if (!visible.equals(dispatcher.insets) || !ignoringVisibility.equals(dispatcher.insetsIgnoringVisibility)) {
         dispatcher.insets = visible;
         dispatcher.insetsIgnoringVisibility = ignoringVisibility;
         // Walks listeners from last to first, giving each the new values before calling
         // onInsetsChanged.
         for (int i = listeners.size() - 1; i >= 0; i--) {
            InsetsListener listener = (InsetsListener)listeners.get(i);
            listener.insets = visible;
            listener.insetsIgnoringVisibility = ignoringVisibility;
            listener.onInsetsChanged();
         }
      }
      // Returns the incoming insets unchanged, so nothing is consumed.
      return insets;
   }

   public CallbackDispatcher2(int type, Object target) {
      this.type = type;
      this.target = target;
   }
}
