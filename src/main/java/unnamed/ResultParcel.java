/*
 * Wraps a WorkManager ListenableWorker.Result so it can cross a Parcel. writeToParcel writes an
 * int tag (1 Retry, 2 Success, 3 Failure), then the output Data as bytes, and the constructor
 * reads them back in the same order.
 */
package unnamed;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel implements Parcelable {
   public final ListenableWorker.Result result;
   public static final Parcelable.Creator<ResultParcel> CREATOR = new ParcelableCreator(3);

   public ResultParcel(Parcel in) {
      int resultType = in.readInt();
      byte[] bytes = in.createByteArray();
      Data outputData = Data.EMPTY;
      // A null array, or bytes that fromByteArray cannot decode, leave the output as Data.EMPTY.
      if (bytes != null) {
         Data empty = Data.EMPTY;
         outputData = Data.fromByteArray(bytes);
         if (outputData == null) {
            outputData = Data.EMPTY;
         }
      }

      ListenableWorker.Result workResult;
      // Retry is rebuilt without output data, even though its bytes were read.
      if (resultType == 1) {
         workResult = new ListenableWorker.Result.Retry();
      } else if (resultType == 2) {
         workResult = new ListenableWorker.Result.Success(outputData);
      } else {
         // Tags other than 1 to 3 fail through Checks.fail.
         if (resultType != 3) {
            Checks.fail(StringHelpers.concatIntString(resultType, "Unknown result type "));
            throw null;
         }

         workResult = new ListenableWorker.Result.Failure(outputData);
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
      if (this.result instanceof ListenableWorker.Result.Retry) {
         resultType = 1;
      } else if (this.result instanceof ListenableWorker.Result.Success) {
         resultType = 2;
      } else {
         // Other Result subclasses are logged and nothing is written to the parcel.
         if (!(this.result instanceof ListenableWorker.Result.Failure)) {
            Logger2.logUnknown(this.result, "Unknown Result ");
            return;
         }

         resultType = 3;
      }

      // The tag must come before the bytes, matching the constructor's read order.
      dest.writeInt(resultType);
      Data outputData = this.result.getOutputData();
      Data empty = Data.EMPTY;
      byte[] bytes = Data.toByteArrayInternalV1(outputData);
      dest.writeByteArray(bytes);
   }
}
