/*
 * Presents a CaptureInfo as FrameInfo. Tags and timestamp pass straight through, the state is
 * remapped to new codes, and rotation is reported as 0.
 */
package unnamed;

public final class StateAdapter implements FrameInfo {
   public final CaptureInfo source;

   public StateAdapter(CaptureInfo source) {
      this.source = source;
   }

   @Override
   public final TagSet getTags() {
      return this.source.getTags();
   }

   // Maps the source state index onto this interface's codes.
   @Override
   public final int getStateCode() {
      // Index 3 gives 1, index 1 gives 2, index 2 gives 3, and any other index, such as 0 or 5,
      // gives 0.
      int index = FormatUtils.toIndex(this.source.getState());
      if (index == 1) {
         return 2;
      }
      if (index == 2) {
         return 3;
      }
      return index == 3 ? 1 : 0;
   }

   @Override
   public final long getTimestamp() {
      return this.source.getTimestamp();
   }

   @Override
   public final int getRotation() {
      return 0;
   }
}
