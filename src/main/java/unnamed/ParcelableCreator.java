package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (kind) {
            case 1: {
                int end = AppState.readObjectEnd(in);
                int data = 0;
                int description = 0;
                android.content.Intent intent = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    int size = AppState.fieldSize(in, header);
                    int start = in.dataPosition();
                    int id = header & 0xFFFF;
                    if (id == 1) data = in.readInt();
                    else if (id == 2) description = in.readInt();
                    else if (id == 3 && size > 0) intent = android.content.Intent.CREATOR.createFromParcel(in);
                    in.setDataPosition(start + size);
                }
                return new IntentResult(data, description, intent);
            }
            case 6: {
                int end = AppState.readObjectEnd(in);
                int version = 0;
                android.accounts.Account account = null;
                int sessionId = 0;
                com.google.android.gms.auth.api.signin.GoogleSignInAccount signInAccount = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    int size = AppState.fieldSize(in, header);
                    int start = in.dataPosition();
                    int id = header & 0xFFFF;
                    if (id == 1) version = in.readInt();
                    else if (id == 2 && size > 0) account = android.accounts.Account.CREATOR.createFromParcel(in);
                    else if (id == 3) sessionId = in.readInt();
                    else if (id == 4 && size > 0) signInAccount = com.google.android.gms.auth.api.signin.GoogleSignInAccount.CREATOR.createFromParcel(in);
                    in.setDataPosition(start + size);
                }
                return new AccountRequest(version, account, sessionId, signInAccount);
            }
            case 3:
                return new ResultParcel(in);
            case 9:
                return new SavedState(in);
            case 23:
                return new SessionParcel(in);
            case 24: {
                int end = AppState.readObjectEnd(in);
                String tag = null;
                long timestampMillis = 0L;
                int count = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    int size = AppState.fieldSize(in, header);
                    int start = in.dataPosition();
                    int id = header & 0xFFFF;
                    if (id == 1) tag = in.readString();
                    else if (id == 2) timestampMillis = in.readLong();
                    else if (id == 3) count = in.readInt();
                    in.setDataPosition(start + size);
                }
                return new TimedTag(timestampMillis, tag, count);
            }
            case 25: {
                int end = AppState.readObjectEnd(in);
                int type = 0;
                String name = null, stringValue = null, origin = null;
                long timestamp = 0L;
                Long longValue = null;
                Float floatValue = null;
                Double doubleValue = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    int size = AppState.fieldSize(in, header);
                    int start = in.dataPosition();
                    int id = header & 0xFFFF;
                    if (id == 1) type = in.readInt();
                    else if (id == 2) name = in.readString();
                    else if (id == 3) timestamp = in.readLong();
                    else if (id == 4) longValue = in.readLong();
                    else if (id == 5) floatValue = in.readFloat();
                    else if (id == 6) stringValue = in.readString();
                    else if (id == 7) origin = in.readString();
                    else if (id == 8) doubleValue = in.readDouble();
                    in.setDataPosition(start + size);
                }
                return new UserAttributeValue(type, name, timestamp, longValue, floatValue, stringValue, origin, doubleValue);
            }
            default:
                throw new IllegalStateException("no parcel kind " + kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return kind == 1 ? new IntentResult[size] : kind == 6 ? new AccountRequest[size] : kind == 3 ? new ResultParcel[size] : kind == 9 ? new SavedState[size] : kind == 23 ? new SessionParcel[size] : kind == 24 ? new TimedTag[size] : kind == 25 ? new UserAttributeValue[size] : new Object[size];
    }
}
