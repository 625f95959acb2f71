/*
 * One Parcelable.Creator serving many parcelable types: the kind passed to the constructor
 * selects, in both createFromParcel and newArray, which type is built, so each kind must map to
 * the same type in both switches. Some kinds hand the parcel to a constructor, some read fields
 * inline in exactly the order the writer used, and kinds 26 to 28 plus the default read a
 * length-delimited format where each field carries its id in the low 16 bits of a header int and
 * unknown ids are skipped.
 */
package unnamed;

import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SwitchParcelCreator implements Parcelable.Creator {
    /**
     * Chosen once per creator; values 0 to 28 pick a specific type and any other value falls to
     * the default branch.
     */
    public final int kind;

    public SwitchParcelCreator(int i) {
        this.kind = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        ArrayList arrayList;
        String readString;
        switch (this.kind) {
            case 0:
                return new ParcelEntry(parcel);
            case 1:
                parcel.getClass();
                String readString2 = parcel.readString();
                // The string is read before the int even though CodedText takes the int first;
                // swapping the reads would misalign the parcel. A null string throws
                // NullPointerException at getClass().
                readString2.getClass();
                return new CodedText(parcel.readInt(), readString2);
            case 2:
                return new ParcelPayload(parcel);
            case 3:
                return new ParcelSnapshot(parcel);
            case 4:
                Class<NetworkExtrasParcel> cls = NetworkExtrasParcel.class;
                Class<NetworkExtrasParcel> cls2 = cls;
                NetworkExtrasParcel extrasParcel = new NetworkExtrasParcel();
                ClassLoader classLoader = cls2.getClassLoader();
                int i = 0;
                // Each optional value is preceded by an int flag; only 1 means present, so any
                // other flag reads nothing more and leaves null.
                Network network = parcel.readInt() == 1 ? (Network) parcel.readParcelable(classLoader) : null;
                ArrayList arrayList2 = null;
                if (parcel.readInt() == 1) {
                    Parcelable[] readParcelableArray = parcel.readParcelableArray(classLoader);
                    // Each element is cast to Uri, so any other Parcelable type in the array
                    // throws ClassCastException.
                    ArrayList arrayList3 = new ArrayList(readParcelableArray.length);
                    int length = readParcelableArray.length;
                    while (i < length) {
                        arrayList3.add((Uri) readParcelableArray[i]);
                        i++;
                    }
                    arrayList = arrayList3;
                } else {
                    arrayList = null;
                }
                if (parcel.readInt() == 1) {
                    arrayList2 = parcel.createStringArrayList();
                }
                SelectionGuard guard = new SelectionGuard(18);
                extrasParcel.extras = guard;
                // The network is always read from the parcel to keep the position aligned, but it
                // is stored only on API 28 and above.
                if (Build.VERSION.SDK_INT >= 28) {
                    guard.network = network;
                }
                // Absent lists leave the guard's list fields unassigned rather than setting them
                // to null.
                if (arrayList != null) {
                    guard.uriList = arrayList;
                }
                if (arrayList2 != null) {
                    guard.stringList = arrayList2;
                }
                return extrasParcel;
            case 5:
                parcel.getClass();
                int[] createIntArray = parcel.createIntArray();
                int readInt = parcel.readInt();
                // Nullable Integers use a presence int then a value: presence 0 consumes one int
                // and gives null, while presence 1 followed by 42 consumes two and gives 42.
                // Booleans are any non-zero int.
                Integer valueOf = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                boolean z = parcel.readInt() != 0;
                boolean z2 = parcel.readInt() != 0;
                float readFloat = parcel.readFloat();
                boolean z3 = parcel.readInt() != 0;
                boolean z4 = parcel.readInt() != 0;
                boolean z5 = parcel.readInt() != 0;
                Integer valueOf2 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer valueOf3 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer valueOf4 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer valueOf5 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer valueOf6 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer valueOf7 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                // All fifteen values are read in the same order they are passed to the
                // constructor.
                return new ParcelOptions(createIntArray, readInt, valueOf, z, z2, readFloat, z3, z4, z5, valueOf2, valueOf3, valueOf4, valueOf5, valueOf6, valueOf7);
            case 6:
                return new ParcelMessage(parcel);
            case 7:
                SourceNodeParcelable sourceNodeParcelable = new SourceNodeParcelable();
                // The name is optional behind a flag of 1, and the policy is an index into
                // SourceNodeParcelable.ALL_VALUES; an index outside that array throws
                // ArrayIndexOutOfBoundsException.
                String readString3 = parcel.readInt() == 1 ? parcel.readString() : null;
                NodePolicy policy = SourceNodeParcelable.ALL_VALUES[parcel.readInt()];
                int workCount = parcel.readInt();
                ArrayList workItems = new ArrayList(workCount);
                ClassLoader nodeLoader = SourceNodeParcelable.class.getClassLoader();
                for (int k = 0; k < workCount; k++) {
                    // Each work item arrives wrapped in a ParcelableWorkInfo and is unwrapped to
                    // its workInfo field.
                    workItems.add((WorkItem) ((ParcelableWorkInfo) parcel.readParcelable(nodeLoader)).workInfo);
                }
                ArrayList parents = null;
                // Parents are optional: flag 1 is followed by a count and that many
                // SourceNodeParcelable entries, each unwrapped to its node; otherwise parents
                // stays null.
                if (parcel.readInt() == 1) {
                    int parentCount = parcel.readInt();
                    parents = new ArrayList(parentCount);
                    for (int m = 0; m < parentCount; m++) {
                        parents.add(((SourceNodeParcelable) parcel.readParcelable(nodeLoader)).node);
                    }
                }
                sourceNodeParcelable.node = new SourceNode(readString3, policy, workItems, parents);
                return sourceNodeParcelable;
            case 8:
                return new ParcelRequest(parcel);
            case 9:
                return new ParcelReply(parcel);
            case 10:
                return new ParcelDataSet(parcel);
            case 11:
                return new ParcelableWorkInfo(parcel);
            case 12:
                return new ParcelRecordList(parcel);
            case 13:
                return new ParcelQuery(parcel);
            case 14:
                parcel.getClass();
                // Seven strings in the constructor's argument order; Java evaluates the reads left
                // to right, which fixes the order taken from the parcel.
                return new StringRecord(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
            case 15:
                parcel.getClass();
                // As in kind 1, the string precedes the int in the parcel even though the
                // constructor takes the int first.
                String readString4 = parcel.readString();
                return new IndexedName(parcel.readInt(), readString4);
            case 16:
                return new SavedStateRecord(parcel);
            case 17:
                return new SavedViewState(parcel);
            case 18:
                return new StoredParcel(parcel);
            case 19:
                parcel.getClass();
                return new StringPair(parcel.readString(), parcel.readString());
            case 20:
                IntArrayItem item = new IntArrayItem();
                item.primary = parcel.readInt();
                item.secondary = parcel.readInt();
                item.enabled = parcel.readInt() == 1;
                int readInt2 = parcel.readInt();
                // A length of 0 or less skips the array read and leaves values unassigned; a
                // length of 3 reads three ints into a new array.
                if (readInt2 > 0) {
                    int[] iArr = new int[readInt2];
                    item.values = iArr;
                    parcel.readIntArray(iArr);
                }
                return item;
            case 21:
                IntArrayState state = new IntArrayState();
                state.first = parcel.readInt();
                state.second = parcel.readInt();
                // Both counted arrays follow the kind 20 rule: the count is always stored, and its
                // array is created and filled only when the count is positive.
                int firstCount = parcel.readInt();
                state.firstCount = firstCount;
                if (firstCount > 0) {
                    int[] iArr3 = new int[firstCount];
                    state.firstValues = iArr3;
                    parcel.readIntArray(iArr3);
                }
                int readInt3 = parcel.readInt();
                state.secondCount = readInt3;
                if (readInt3 > 0) {
                    int[] iArr2 = new int[readInt3];
                    state.secondValues = iArr2;
                    parcel.readIntArray(iArr2);
                }
                state.firstFlag = parcel.readInt() == 1;
                state.secondFlag = parcel.readInt() == 1;
                state.thirdFlag = parcel.readInt() == 1;
                // The item list is read with IntArrayItem's class loader so its entries can be
                // rebuilt as that type.
                state.items = parcel.readArrayList(IntArrayItem.class.getClassLoader());
                return state;
            case 22:
                return new SavedPanelState(parcel);
            case 23:
                return new SavedExpandedState(parcel);
            case 24:
                parcel.getClass();
                return new KeyValueText(parcel.readString(), parcel.readString());
            case 25:
                parcel.getClass();
                int readInt4 = parcel.readInt();
                String readString7 = parcel.readString();
                // Reads the int, then both strings, in constructor order.
                return new CodeTextPair(readInt4, readString7, parcel.readString());
            case 26:
                // The value from validateHeader is the end offset of this object's data; the loop
                // reads one tagged field per pass until the position reaches it.
                int end = FlowExceptionKt.validateHeader(parcel);
                int i2 = 0;
                readString = null;
                while (parcel.dataPosition() < end) {
                    int readInt5 = parcel.readInt();
                    // Casting to char keeps the low 16 bits as the field id, so a header int of
                    // 0x00080002 is field 2; id 1 is the string, id 2 the int, and any other id
                    // goes to skipField.
                    switch ((char) readInt5) {
                        case 1:
                            readString = FlowExceptionKt.readString(parcel, readInt5);
                            break;
                        case 2:
                            i2 = FlowExceptionKt.readInt(parcel, readInt5);
                            break;
                        default:
                            FlowExceptionKt.skipField(parcel, readInt5);
                            break;
                    }
                }
                // Runs after the loop with the same end offset; fields never seen keep their
                // starting values, 0 and null.
                FlowExceptionKt.ensureEnd(parcel, end);
                return new dramerex.al0(i2, readString);
            case 27:
                int end2 = FlowExceptionKt.validateHeader(parcel);
                readString = null;
                while (parcel.dataPosition() < end2) {
                    int readInt6 = parcel.readInt();
                    // Only field 1 is read; every other id goes to skipField.
                    if (((char) readInt6) == 1) {
                        readString = FlowExceptionKt.readString(parcel, readInt6);
                    } else {
                        FlowExceptionKt.skipField(parcel, readInt6);
                    }
                }
                FlowExceptionKt.ensureEnd(parcel, end2);
                return new dramerex.gg0(readString);
            case 28:
                int end3 = FlowExceptionKt.validateHeader(parcel);
                byte[] bArr = null;
                int i3 = 0;
                int i4 = 0;
                while (parcel.dataPosition() < end3) {
                    int readInt7 = parcel.readInt();
                    char c = (char) readInt7;
                    if (c == 1) {
                        i3 = FlowExceptionKt.readInt(parcel, readInt7);
                    } else if (c == 2) {
                        // The start position is saved so that after createByteArray the position
                        // moves to start plus the declared size, past any bytes the array read
                        // left; a size of 0 yields null without reading.
                        int size = FlowExceptionKt.readSize(parcel, readInt7);
                        int dataPosition = parcel.dataPosition();
                        if (size == 0) {
                            bArr = null;
                        } else {
                            bArr = parcel.createByteArray();
                            parcel.setDataPosition(dataPosition + size);
                        }
                    } else if (c != 3) {
                        FlowExceptionKt.skipField(parcel, readInt7);
                    } else {
                        i4 = FlowExceptionKt.readInt(parcel, readInt7);
                    }
                }
                FlowExceptionKt.ensureEnd(parcel, end3);
                return new dramerex.vm2(bArr, i3, i4);
            default:
                // Same tagged layout as kind 28, with only an int under id 1 and a byte array
                // under id 2.
                int end4 = FlowExceptionKt.validateHeader(parcel);
                int i5 = 0;
                byte[] bArr2 = null;
                while (parcel.dataPosition() < end4) {
                    int readInt8 = parcel.readInt();
                    char c2 = (char) readInt8;
                    if (c2 == 1) {
                        i5 = FlowExceptionKt.readInt(parcel, readInt8);
                    } else if (c2 != 2) {
                        FlowExceptionKt.skipField(parcel, readInt8);
                    } else {
                        int size2 = FlowExceptionKt.readSize(parcel, readInt8);
                        int dataPosition2 = parcel.dataPosition();
                        if (size2 == 0) {
                            bArr2 = null;
                        } else {
                            bArr2 = parcel.createByteArray();
                            parcel.setDataPosition(dataPosition2 + size2);
                        }
                    }
                }
                FlowExceptionKt.ensureEnd(parcel, end4);
                return new dramerex.wt0(i5, bArr2);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        int i2 = this.kind;
        switch (i2) {
            case 0:
                return new ParcelEntry[i];
            case 1:
                return new CodedText[i];
            case 2:
                return new ParcelPayload[i];
            case 3:
                return new ParcelSnapshot[i];
            case 4:
                return new NetworkExtrasParcel[i];
            case 5:
                return new ParcelOptions[i];
            case 6:
                return new ParcelMessage[i];
            case 7:
                return new SourceNodeParcelable[i];
            case 8:
                return new ParcelRequest[i];
            case 9:
                return new ParcelReply[i];
            case 10:
                return new ParcelDataSet[i];
            case 11:
                return new ParcelableWorkInfo[i];
            case 12:
                return new ParcelRecordList[i];
            case 13:
                return new ParcelQuery[i];
            case 14:
                return new StringRecord[i];
            case 15:
                return new IndexedName[i];
            case 16:
                return new SavedStateRecord[i];
            case 17:
                return new SavedViewState[i];
            case 18:
                return new StoredParcel[i];
            case 19:
                return new StringPair[i];
            case 20:
                return new IntArrayItem[i];
            case 21:
                return new IntArrayState[i];
            case 22:
                return new SavedPanelState[i];
            case 23:
                return new SavedExpandedState[i];
            case 24:
                return new KeyValueText[i];
            case 25:
                return new CodeTextPair[i];
            case 26:
                return new dramerex.al0[i];
            case 27:
                return new dramerex.gg0[i];
            case 28:
                return new dramerex.vm2[i];
            default:
                return new dramerex.wt0[i];
        }
    }
}
