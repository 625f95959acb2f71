/*
 * Parcelable holding a tag, a timestamp and a count, written as numbered fields inside one object
 * header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimedTag extends AbstractSafeParcelable {
   public static final Parcelable.Creator<TimedTag> CREATOR = new ParcelableCreator(24);
   public final String tag;
   public final long timestampMillis;
   public final int count;

   public TimedTag(long timestampMillis, String tag, int count) {
      this.tag = tag;
      this.timestampMillis = timestampMillis;
      this.count = count;
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      // The returned start position is needed by finishObjectHeader, so the two calls must bracket
      // all field writes.
      int start = AppState.beginObjectHeader(dest, 20293);
      AppState.writeString(dest, 1, this.tag);
      // The headers declare sizes 8 and 4, matching the long and int written right after each.
      AppState.writeHeader(dest, 2, 8);
      dest.writeLong(this.timestampMillis);
      AppState.writeHeader(dest, 3, 4);
      dest.writeInt(this.count);
      AppState.finishObjectHeader(dest, start);
   }
}
