/*
 * Provides two steps for a StreamingController: apply ignores its input and returns the task from
 * starting the owner's state, and then switches the owner to STREAMING mode and returns null.
 */
package unnamed;

public final class StreamingModeHandler implements Mapper, StepConsumer {
   public final StreamingController owner;

   public StreamingModeHandler(StreamingController owner) {
      this.owner = owner;
   }

   @Override
   public Task apply(Object o) {
      Void it = (Void)o;
      return this.owner.state.start();
   }

   @Override
   public Object then(Object o) {
      Void it = (Void)o;
      StreamMode newState = StreamMode.STREAMING;
      this.owner.setMode(newState);
      return null;
   }
}
