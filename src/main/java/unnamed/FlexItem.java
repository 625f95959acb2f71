/*
 * Parcelable view of one flex layout child: size limits, margins, order, grow, shrink and basis
 * factors, self alignment and a wrap-before flag. Through this interface only the top margin and
 * the minimum height can be changed.
 */
package unnamed;

import android.os.Parcelable;

public interface FlexItem extends Parcelable {
    float getFlexBasisPercent();
    int getHeight();
    void setMarginTop(int i);
    int getWidth();
    boolean isWrapBefore();
    int getOrder();
    int getMinWidth();
    int getMaxHeight();
    int getMarginBottom();
    int getMinHeight();
    float getFlexGrow();
    int getMaxWidth();
    float getFlexShrink();
    void setMinHeight(int i);
    int getAlignSelf();
    int getMarginLeft();
    int getMarginRight();
    int getMarginTop();
}
