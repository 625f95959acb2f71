/*
 * Callback interface for added, updated and removed session events plus start and stop; onEvent
 * defaults to forwarding to onAdded.
 */
package unnamed;

public interface SessionListener {
   void onAdded(SessionEvent event);

   void onUpdated(SessionEvent event);

   void onRemoved(SessionEvent event);

   default void onEvent(SessionEvent event) {
      onAdded(event);
   }

   void onStarted();

   void onStopped();
}
