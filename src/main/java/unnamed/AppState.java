package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Process-wide state for flag reads (the context, once the app sets it; until then flags give their
 * defaults), and the writers and readers of safe parcelables: numbered fields, each with its size.
 */
public final class AppState {
    public static volatile Context instance;

    private AppState() {
    }

    /** Starts a field (or the whole object when id is 20293) of unknown size; returns where its body starts. */
    public static int beginObjectHeader(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the size of the field or object begun at start. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Writes the header of field id whose body takes size bytes. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /** Writes value as field id; a null value writes nothing. */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginObjectHeader(parcel, id);
            value.writeToParcel(parcel, flags);
            finishObjectHeader(parcel, start);
        }
    }

    /** Writes value as field id; a null value writes nothing. */
    public static void writeString(Parcel parcel, int id, String value) {
        if (value != null) {
            int start = beginObjectHeader(parcel, id);
            parcel.writeString(value);
            finishObjectHeader(parcel, start);
        }
    }

    /** The body size of the field whose header was just read. */
    public static int fieldSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    /** Reads the object header that beginObjectHeader(parcel, 20293) wrote; returns where the object ends. */
    public static int readObjectEnd(Parcel parcel) {
        int header = parcel.readInt();
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int size = fieldSize(parcel, header);
        return parcel.dataPosition() + size;
    }
}
