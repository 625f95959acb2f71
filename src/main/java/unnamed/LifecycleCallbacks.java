/*
 * Declares three callbacks, start, pause and stop, for implementers to receive.
 */
package unnamed;

public interface LifecycleCallbacks {
   void onStart();

   void onPause();

   void onStop();
}
