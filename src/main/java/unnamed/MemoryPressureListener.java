/*
 * Ties memory-trim callbacks and a network observer to an owner that it holds only weakly. Every
 * callback first checks the owner and calls release when it has been collected, which unregisters
 * the callbacks and shuts down the observer. refreshMonitor creates the observer once, and
 * onTrimMemory passes the trim level to the owner's caches. All the methods are synchronized on
 * the listener, so callbacks and refreshes never run at the same time.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import java.lang.ref.WeakReference;

public final class MemoryPressureListener implements ComponentCallbacks2 {
   /**
    * Weak so that this listener does not keep the owner alive.
    */
   public final WeakReference owner;
   public Context appContext;
   public vz2 monitor;
   public boolean released;
   public boolean networkAvailable;

   public MemoryPressureListener(wk3 owner) {
      this.owner = new WeakReference(owner);
      // Counts as available until a monitor has been created and reported otherwise.
      this.networkAvailable = true;
   }

   public final synchronized void refreshMonitor() {
      wk3 loader = (wk3)this.owner.get();
      if (loader == null) {
         this.release();
      } else if (this.monitor == null) {
         vz2 observer;
         if (loader.d.b) {
            Context context = loader.a;
            ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
            // The un1 observer is used only when the owner's d.b is set, a ConnectivityManager
            // exists and ACCESS_NETWORK_STATE is granted, and an mc(22) observer stands in
            // otherwise, including when the un1 constructor throws.
            if (connectivity != null && tf.a(context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
               try {
                  observer = new un1(connectivity, this);
               } catch (Exception e) {
                  observer = new mc(22);
               }
            } else {
               observer = new mc(22);
            }
         } else {
            observer = new mc(22);
         }

         this.monitor = observer;
         // Takes its starting value from the observer chosen above.
         this.networkAvailable = observer.c();
      }

   }

   public final synchronized void release() {
      // The released flag makes later calls do nothing, so the callbacks are unregistered and the
      // observer shut down at most once.
      if (!this.released) {
         this.released = true;
         Context context = this.appContext;
         if (context != null) {
            context.unregisterComponentCallbacks(this);
         }

         vz2 observer = this.monitor;
         if (observer != null) {
            observer.shutdown();
         }

         this.owner.clear();
      }

   }

   public final synchronized void onConfigurationChanged(Configuration configuration) {
      wk3 loader = (wk3)this.owner.get();
      if (loader == null) {
         this.release();
      }

   }

   public final synchronized void onLowMemory() {
      // Treated as trim level 80, the value of TRIM_MEMORY_COMPLETE.
      this.onTrimMemory(80);
   }

   public final synchronized void onTrimMemory(int level) {
      wk3 loader = (wk3)this.owner.get();
      if (loader == null) {
         this.release();
      } else {
         bl3 cache = (bl3)loader.c.getValue();
         if (cache != null) {
            cache.a.n(level);
            WeakMemoryCache secondaryCache = cache.b;
            synchronized(secondaryCache) {
               // Clears the weak cache for levels of 10 and above except 20
               // (TRIM_MEMORY_UI_HIDDEN); for example 5 and 20 keep it, while 15, 40 and 80 clear
               // it.
               if (level >= 10 && level != 20) {
                  secondaryCache.a();
               }
            }
         }

      }
   }
}
