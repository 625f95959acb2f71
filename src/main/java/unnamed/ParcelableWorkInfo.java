/*
 * Parcelable wrapper for a work descriptor. writeToParcel writes the id, the tags and every spec
 * field in a fixed order, and the Parcel constructor reads them back in the same order into a new
 * WorkDetails inside a BasicWorkDescriptor. CREATOR comes from a shared creator selected by 11.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.UUID;

public final class ParcelableWorkInfo implements Parcelable {
    public static final Parcelable.Creator<ParcelableWorkInfo> CREATOR;
    public final WorkDescriptor workInfo;

    static {
        CREATOR = new SwitchParcelCreator(11);
    }

    public ParcelableWorkInfo(WorkDescriptor workInfo) {
        this.workInfo = workInfo;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        WorkDescriptor work = this.workInfo;
        // The UUID is written as a string and read back with UUID.fromString.
        String id = work.id.toString();
        id.getClass();
        parcel.writeString(id);
        // The tags are written as a list and read back into a HashSet, so their order is not kept.
        parcel.writeStringList(new ArrayList<String>(work.tags));
        WorkDetails spec = work.spec;
        parcel.writeString(spec.className);
        parcel.writeString(spec.mergerClassName);
        // Enum-like values travel as ints through AppState helpers, and the reader uses the
        // matching from-int helpers.
        parcel.writeInt(AppState.stateToInt(spec.state));
        DataBundle input = spec.input;
        input.getClass();
        DataBundle empty = DataBundle.EMPTY;
        // Input and output data travel as byte arrays encoded by Json.
        parcel.writeByteArray(Json.toBytes(input));
        DataBundle output = spec.output;
        output.getClass();
        parcel.writeByteArray(Json.toBytes(output));
        parcel.writeLong(spec.initialDelay);
        parcel.writeLong(spec.interval);
        parcel.writeLong(spec.flex);
        parcel.writeInt(spec.attemptCount);
        // Constraints are wrapped in their own Parcelable.
        parcel.writeParcelable(new ConstraintsParcel(spec.constraints), flags);
        parcel.writeInt(AppState.backoffToInt(spec.backoffPolicy));
        parcel.writeLong(spec.backoffDelay);
        parcel.writeLong(spec.minRetention);
        parcel.writeLong(spec.scheduledAt);
        // The boolean is written as 1 or 0.
        parcel.writeInt(spec.expedited ? 1 : 0);
        parcel.writeInt(AppState.quotaToInt(spec.quotaPolicy));
        parcel.writeString(spec.traceTag);
    }

    /**
     * The reads must mirror writeToParcel exactly in order and type; changing one side without the
     * other corrupts every field after the change.
     */
    public ParcelableWorkInfo(Parcel parcel) {
        String id = parcel.readString();
        HashSet tags = new HashSet<>(parcel.createStringArrayList());
        String className = parcel.readString();
        // Both id and className must be present, otherwise requireNonNull throws
        // NullPointerException.
        WorkDetails spec = new WorkDetails(Objects.requireNonNull(id), null, Objects.requireNonNull(className), null, null, null, 0L, 0L, 0L, null, 0, null, 0L, 0L, 0L, 0L, false, null, 0, 0L, 0, 0, null, null, 33554426);
        spec.mergerClassName = parcel.readString();
        spec.state = AppState.stateFromInt(parcel.readInt());
        byte[] inputBytes = parcel.createByteArray();
        DataBundle input;
        // A missing byte array, or a null result from Json.fromBytes, falls back to
        // DataBundle.EMPTY.
        if (inputBytes != null) {
            DataBundle empty = DataBundle.EMPTY;
            input = Json.fromBytes(inputBytes);
            if (input == null) {
                input = DataBundle.EMPTY;
            }
        } else {
            input = DataBundle.EMPTY;
        }
        input.getClass();
        spec.input = input;
        byte[] outputBytes = parcel.createByteArray();
        DataBundle output;
        // Same fallback for the output, written as a single condition.
        if (outputBytes == null || (output = Json.fromBytes(outputBytes)) == null) {
            output = DataBundle.EMPTY;
        }
        output.getClass();
        spec.output = output;
        spec.initialDelay = parcel.readLong();
        spec.interval = parcel.readLong();
        spec.flex = parcel.readLong();
        spec.attemptCount = parcel.readInt();
        // Uses this class's loader to find the constraints Parcelable.
        spec.constraints = ((ConstraintsParcel) parcel.readParcelable(ParcelableWorkInfo.class.getClassLoader())).constraints;
        spec.backoffPolicy = AppState.backoffFromInt(parcel.readInt());
        spec.backoffDelay = parcel.readLong();
        spec.minRetention = parcel.readLong();
        spec.scheduledAt = parcel.readLong();
        // Only the value 1 counts as true.
        spec.expedited = parcel.readInt() == 1;
        spec.quotaPolicy = AppState.quotaFromInt(parcel.readInt());
        spec.traceTag = parcel.readString();
        // UUID.fromString throws IllegalArgumentException when the id is malformed.
        this.workInfo = new BasicWorkDescriptor(UUID.fromString(id), spec, tags);
    }
}
