/*
 * Moves a point along a keyframe's Path by turning the keyframe fraction into a distance along it,
 * reusing one PathMeasure, position buffer and PointF across calls. A value callback can override
 * the result, and a keyframe without a path yields its start value.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.ArrayList;

public final class PathKeyframeAnimation extends KeyframeAnimationBase {
    public final float[] posTan;
    public final PathMeasure measure;
    public PathKeyframeEntry lastMeasured;

    public final PointF point;

    public PathKeyframeAnimation(ArrayList arrayList) {
        super(arrayList);
        this.point = new PointF();
        this.posTan = new float[2];
        this.measure = new PathMeasure();
    }

    @Override // unnamed.KeyframeAnimationBase
    public final Object computeValue(KeyframeEntry keyframe, float f) {
        PathKeyframeEntry pathKeyframe = (PathKeyframeEntry) keyframe;
        Path path = pathKeyframe.path;
        if (path == null) {
            return (PointF) keyframe.startValue;
        }
        FrameValueCallback callback = this.valueCallback;
        if (callback != null) {
            PointF pointF = (PointF) callback.getValue(pathKeyframe.startFrame, pathKeyframe.endFrame, (PointF) pathKeyframe.startValue, (PointF) pathKeyframe.endValue, getLinearProgress(), f, progress);
            if (pointF != null) {
                return pointF;
            }
        }
        // The PathMeasure is reset only when the keyframe changes, so repeated frames on one
        // segment skip re-measuring.
        PathKeyframeEntry previous = this.lastMeasured;
        PathMeasure pathMeasure = this.measure;
        if (previous != pathKeyframe) {
            pathMeasure.setPath(path, false);
            this.lastMeasured = pathKeyframe;
        }
        // Fraction f scales the total length: a 200-unit path at f = 0.25 gives the position 50
        // units along it.
        float length = pathMeasure.getLength() * f;
        float[] fArr = this.posTan;
        pathMeasure.getPosTan(length, fArr, null);
        // The same PointF is returned on every call, so a caller that keeps it sees it overwritten
        // by the next computeValue.
        PointF pointF2 = this.point;
        pointF2.set(fArr[0], fArr[1]);
        return pointF2;
    }
}
