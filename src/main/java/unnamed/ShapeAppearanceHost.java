/*
 * Lets a type accept a Material ShapeAppearanceModel through one setter.
 */
package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

public interface ShapeAppearanceHost {
    void setShapeAppearanceModel(ShapeAppearanceModel model);
}
