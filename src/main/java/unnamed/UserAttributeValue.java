/*
 * Parcelable record of a named user attribute with a type code, timestamp, origin and a value held
 * in a long, double or string slot. getValue checks these slots in a fixed order. writeToParcel
 * serializes fields under numbered ids and leaves out the long and double entries when they are
 * null. The full constructor fills slots from explicit arguments. The Object-based constructor,
 * also reached from UserAttributeData, picks the slot from the value's runtime type and sets type
 * 2.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserAttributeValue extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UserAttributeValue> CREATOR;
    public final int type;
    public final String name;
    public final long timestamp;
    public final Long longValue;
    public final Double doubleValue;
    public final String stringValue;
    public final String origin;

    static {
        CREATOR = new ParcelableCreator(25);
    }

    /**
     * Long wins over double and double over string, which matters when the full constructor sets
     * more than one slot. When all slots are null, the result is null.
     */
    public final Object getValue() {
        final Long longValue = this.longValue;
        if (longValue != null) {
            return longValue;
        }
        final Double doubleValue = this.doubleValue;
        if (doubleValue != null) {
            return doubleValue;
        }
        final String stringValue = this.stringValue;
        if (stringValue != null) {
            return stringValue;
        }
        return null;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, int flags) {
        // The header position returned by beginObjectHeader is kept in flags and passed to
        // finishObjectHeader to close the object after every field is written.
        flags = AppState.beginObjectHeader(parcel, 20293);
        // Fixed-size fields get an explicit header with their byte size: 4 for the int and 8 for
        // each long or double.
        AppState.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.type);
        AppState.writeString(parcel, 2, this.name);
        AppState.writeHeader(parcel, 3, 8);
        parcel.writeLong(this.timestamp);
        final Long longValue = this.longValue;
        // Absent long and double values are skipped entirely rather than written as zero.
        if (longValue != null) {
            AppState.writeHeader(parcel, 4, 8);
            parcel.writeLong(longValue);
        }
        AppState.writeString(parcel, 6, this.stringValue);
        AppState.writeString(parcel, 7, this.origin);
        final Double doubleValue = this.doubleValue;
        if (doubleValue != null) {
            AppState.writeHeader(parcel, 8, 8);
            parcel.writeDouble(doubleValue);
        }
        AppState.finishObjectHeader(parcel, flags);
    }

    public UserAttributeValue(final int type, final String name, final long timestamp, final Long longValue, final Float floatValue, final String stringValue, final String origin, final Double doubleValue) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        // For type 1, the double slot comes from floatValue and the doubleValue argument is
        // ignored, so 1.5f becomes 1.5. Other types take doubleValue and ignore floatValue.
        if (type == 1) {
            Double value;
            if (floatValue != null) {
                value = floatValue.doubleValue();
            }
            else {
                value = null;
            }
            this.doubleValue = value;
        }
        else {
            this.doubleValue = doubleValue;
        }
        this.stringValue = stringValue;
        this.origin = origin;
    }

    public UserAttributeValue(final UserAttributeData data) {
        // The delegate takes its arguments in the order timestamp, value, name, origin.
        this(data.timestamp, data.value, data.name, data.origin);
    }

    public UserAttributeValue(final long timestamp, final Object value, final String name, final String origin) {
        // A null or empty name is rejected before any field is assigned.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(name);
        this.type = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
        }
        else if (value instanceof Long) {
            this.longValue = (Long)value;
            this.doubleValue = null;
            this.stringValue = null;
        }
        else if (value instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String)value;
        }
        else {
            // Double is tested last. Any other type, such as Integer 5 or Float 1.5f, fails, since
            // only Long, String and Double are accepted.
            if (value instanceof Double) {
                this.longValue = null;
                this.doubleValue = (Double)value;
                this.stringValue = null;
                return;
            }
            Checks.failArgument("User attribute given of un-supported type");
            throw null;
        }
    }
}
