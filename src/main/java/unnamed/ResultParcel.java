package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel implements Parcelable {
   public final WorkResult result;
   public static final Parcelable.Creator<ResultParcel> CREATOR = new SwitchParcelCreator(3);

   public ResultParcel(Parcel in) {
      int resultType = in.readInt();
      byte[] bytes = in.createByteArray();
      Payload outputData = Payload.EMPTY;
      if (bytes != null) {
         Payload empty = Payload.EMPTY;
         outputData = MathUtils.decodePayload(bytes);
         if (outputData == null) {
            outputData = Payload.EMPTY;
         }
      }

      WorkResult workResult;
      if (resultType == 1) {
         workResult = new PendingResult();
      } else if (resultType == 2) {
         workResult = new SuccessResult(outputData);
      } else {
         if (resultType != 3) {
            Checks.fail(StringHelpers.concatIntString(resultType, "Unknown result type "));
            throw null;
         }

         workResult = new FailureResult(outputData);
      }

      this.result = workResult;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      int resultType;
      if (this.result instanceof PendingResult) {
         resultType = 1;
      } else if (this.result instanceof SuccessResult) {
         resultType = 2;
      } else {
         if (!(this.result instanceof FailureResult)) {
            Logger2.logUnknown(this.result, "Unknown Result ");
            return;
         }

         resultType = 3;
      }

      dest.writeInt(resultType);
      Payload outputData = this.result.getOutputData();
      Payload empty = Payload.EMPTY;
      byte[] bytes = MathUtils.encodePayload(outputData);
      dest.writeByteArray(bytes);
   }
}
