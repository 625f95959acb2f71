/*
 * Reads one element's styled attributes from an XML parser into four dimension fields and a layout
 * resource id. NaN and -1 mark attributes that were absent. A reference that resolves to a layout
 * resource is also loaded as LayoutConstraints.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;

public final class ConstraintAttributes {
    public float minSize;
    public float maxSize;
    public float startSize;
    public float endSize;
    public int layoutId;

    public ConstraintAttributes(Context context, XmlResourceParser xmlResourceParser) {
        // The sentinels double as getDimension defaults below, so any attribute missing from the
        // XML keeps NaN.
        this.minSize = Float.NaN;
        this.maxSize = Float.NaN;
        this.startSize = Float.NaN;
        this.endSize = Float.NaN;
        this.layoutId = -1;
        // Creates a TypedArray over the parser's current element, filtered to the
        // CONSTRAINT_VARIANT attribute list. It must be recycled once all reads are done.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), Styleables.CONSTRAINT_VARIANT);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            // Indexes are positions within the CONSTRAINT_VARIANT array, not resource ids. Only
            // positions 0 to 4 are read, and any others are ignored.
            if (index == 0) {
                int resourceId = obtainStyledAttributes.getResourceId(index, this.layoutId);
                this.layoutId = resourceId;
                // Resources.getResourceTypeName throws Resources.NotFoundException for an id it
                // cannot resolve, such as the -1 default when the attribute holds no reference.
                String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                context.getResources().getResourceName(this.layoutId);
                // Only a reference of type "layout" is loaded. A reference of any other type only
                // sets layoutId.
                if ("layout".equals(resourceTypeName)) {
                    new LayoutConstraints().load(context, this.layoutId);
                }
            } else if (index == 1) {
                // getDimension returns the value converted to pixels for the current display
                // metrics.
                this.endSize = obtainStyledAttributes.getDimension(index, this.endSize);
            } else if (index == 2) {
                this.maxSize = obtainStyledAttributes.getDimension(index, this.maxSize);
            } else if (index == 3) {
                this.startSize = obtainStyledAttributes.getDimension(index, this.startSize);
            } else if (index == 4) {
                this.minSize = obtainStyledAttributes.getDimension(index, this.minSize);
            }
        }
        // Recycling returns the TypedArray to the framework, so it comes after the loop's last
        // read.
        obtainStyledAttributes.recycle();
    }
}
