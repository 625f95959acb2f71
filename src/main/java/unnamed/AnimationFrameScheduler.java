/*
 * Collects per-frame listeners and, when the first one is added to an empty list, asks the host's
 * Choreographer for a frame callback that wraps the shared frame task. On API 33 and above that
 * same moment also reads the animator duration scale and registers one listener for later scale
 * changes. The fields carry this state between calls, and the duration scale stays at 1.0 until it
 * is first read.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.Choreographer;

import java.util.ArrayList;

public final class AnimationFrameScheduler {
   public static final ThreadLocal instances = new ThreadLocal();
   public final ConfigHolder2 host;
   public final FrameLock frameLock;
   public final ArrayList callbacks;
   public final ContextProvider frameDispatcher;
   public final MainThreadTask frameCallback;
   public boolean running;
   public float durationScale;
   public AnimationHost scaleListenerHolder;

   public AnimationFrameScheduler(ConfigHolder2 host) {
      this.host = host;
      this.frameLock = new FrameLock(0);
      this.callbacks = new ArrayList();
      this.frameDispatcher = new ContextProvider(this);
      this.frameCallback = new MainThreadTask(3, this);
      this.running = false;
      this.durationScale = 1.0F;
   }

   public final void addCallback(FrameListener callback) {
      ArrayList callbacks = this.callbacks;
      // Only an empty list posts a frame callback, so adding a second listener before the frame
      // runs does not post a second request.
      if (callbacks.size() == 0) {
         ((Choreographer)this.host.choreographer).postFrameCallback(new HostFrameCallback(this.frameCallback));
         if (Build.VERSION.SDK_INT >= 33) {
            this.durationScale = ValueAnimator.getDurationScale();
            if (this.scaleListenerHolder == null) {
               this.scaleListenerHolder = new AnimationHost(this);
            }

            AnimationHost holder = this.scaleListenerHolder;
            // The scale listener is registered once per holder, and later first additions reuse it
            // instead of registering again.
            if (holder.listener == null) {
               DurationScaleListener listener = new DurationScaleListener(holder);
               holder.listener = listener;
               ValueAnimator.registerDurationScaleChangeListener(listener);
            }
         }
      }

      // Duplicates are ignored, so each listener appears at most once in the list.
      if (!callbacks.contains(callback)) {
         callbacks.add(callback);
      }

   }

}
