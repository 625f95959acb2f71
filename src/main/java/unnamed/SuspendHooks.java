/*
 * Gives implementers optional lifecycle hooks whose defaults do nothing, so each implementer
 * overrides only the hooks it needs. The three hooks taking a continuation return Unit straight
 * away and never suspend.
 */
package unnamed;

public interface SuspendHooks {
   default Object onStart(kotlin.coroutines.Continuation continuation) {
      return kotlin.Unit.INSTANCE;
   }

   default void onStop() {
   }

   default Object onStateChanged(boolean value, kotlin.coroutines.Continuation continuation) {
      return kotlin.Unit.INSTANCE;
   }

   default Object onUpdate(boolean value, kotlin.coroutines.Continuation continuation) {
      return kotlin.Unit.INSTANCE;
   }
}
