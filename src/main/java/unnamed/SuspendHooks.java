package unnamed;

public interface SuspendHooks {
   default Object onStart(wi0 continuation) {
      return st4.a;
   }

   default void onStop() {
   }

   default Object onStateChanged(boolean value, wi0 continuation) {
      return st4.a;
   }

   default Object onUpdate(boolean value, wi0 continuation) {
      return st4.a;
   }
}
