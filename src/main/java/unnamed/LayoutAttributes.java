/*
 * Reads motion attributes from an XML attribute set into public fields. Method a obtains the
 * MOTION styleable array, translates each present attribute's styleable index to a case number
 * through ATTR_INDEX_MAP, and stores the value read for that case. Each read uses the current
 * field as its default, so fields whose attributes are absent keep their earlier values.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

public final class LayoutAttributes {
    /**
     * Maps a styleable index to a case in a; for example, index 3 maps to case 1 (pathRotate) and
     * index 6 maps to case 10 (interpolator).
     */
    public static final SparseIntArray ATTR_INDEX_MAP;
    public int relativeToId;
    public int relativeAngleMode;
    public int arcMode;
    public float staggerAmount;
    public float pathRotate;
    public float quantizePhase;
    public int quantizeSteps;
    public String interpolatorString;
    public int interpolatorId;

    /**
     * Loops only over attributes present in the set; an index missing from the map yields
     * SparseIntArray's default 0 and falls to the default case.
     */
    public final void a(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleables.MOTION);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            switch (ATTR_INDEX_MAP.get(index)) {
                case 1:
                    this.pathRotate = obtainStyledAttributes.getFloat(index, this.pathRotate);
                    break;
                case 2:
                    this.arcMode = obtainStyledAttributes.getInt(index, this.arcMode);
                    break;
                case 3:
                    // TypedValue type 3 is TYPE_STRING; any other type is read as an integer that
                    // indexes EasingNames.NAMES, so that integer must lie within the array.
                    if (obtainStyledAttributes.peekValue(index).type == 3) {
                        obtainStyledAttributes.getString(index);
                        break;
                    } else {
                        String easing = EasingNames.NAMES[obtainStyledAttributes.getInteger(index, 0)];
                        break;
                    }
                case 4:
                    obtainStyledAttributes.getInt(index, 0);
                    break;
                case 5:
                    this.relativeToId = ConstraintAttributes.lookupId(obtainStyledAttributes, index, this.relativeToId);
                    break;
                case 6:
                    this.relativeAngleMode = obtainStyledAttributes.getInteger(index, this.relativeAngleMode);
                    break;
                case 7:
                    this.staggerAmount = obtainStyledAttributes.getFloat(index, this.staggerAmount);
                    break;
                case 8:
                    this.quantizeSteps = obtainStyledAttributes.getInteger(index, this.quantizeSteps);
                    break;
                case 9:
                    this.quantizePhase = obtainStyledAttributes.getFloat(index, this.quantizePhase);
                    break;
                case 10:
                    // Type 1 is TYPE_REFERENCE, whose resource id goes straight into
                    // interpolatorId, or -1 if none resolves.
                    int i2 = obtainStyledAttributes.peekValue(index).type;
                    if (i2 == 1) {
                        this.interpolatorId = obtainStyledAttributes.getResourceId(index, -1);
                        break;
                    } else if (i2 == 3) {
                        // For a string such as "@anim/ease" the slash sits at position 5, so its
                        // resource id is read too; a plain "linear" leaves interpolatorId as it
                        // was.
                        String string = obtainStyledAttributes.getString(index);
                        this.interpolatorString = string;
                        // a value containing "/" is a resource reference
                        if (string.indexOf("/") > 0) {
                            this.interpolatorId = obtainStyledAttributes.getResourceId(index, -1);
                            break;
                        }
                    } else {
                        obtainStyledAttributes.getInteger(index, this.interpolatorId);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
        // After recycling, the TypedArray is returned for reuse and must not be read again.
        obtainStyledAttributes.recycle();
    }

    static {
        // append favours ascending keys but still inserts the out-of-order keys given here, just
        // without its fast path.
        SparseIntArray sparseIntArray = new SparseIntArray();
        ATTR_INDEX_MAP = sparseIntArray;
        sparseIntArray.append(3, 1);
        sparseIntArray.append(5, 2);
        sparseIntArray.append(9, 3);
        sparseIntArray.append(2, 4);
        sparseIntArray.append(1, 5);
        sparseIntArray.append(0, 6);
        sparseIntArray.append(4, 7);
        sparseIntArray.append(8, 8);
        sparseIntArray.append(7, 9);
        sparseIntArray.append(6, 10);
    }
}
