/*
 * Turns a point keyframe into an android Path between its start and end points, built once in the
 * constructor from the source keyframe's control points. The timing values are copied to the
 * superclass.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

public final class CurvePath extends KeyframeData {

    public Path path;
    public final KeyframeData sourceKeyframe;

    public CurvePath(SubscriptionTask2 lottieComposition, KeyframeData keyFrame) {
        super(lottieComposition, (PointF) keyFrame.startValue, (PointF) keyFrame.endValue, keyFrame.interpolator, keyFrame.xInterpolator, keyFrame.yInterpolator, keyFrame.startFrame, keyFrame.endFrame);
        this.sourceKeyframe = keyFrame;
        buildPath();
    }


    public void buildPath() {
        boolean endValuesAreEqual = false;
        if (endValue != null && startValue != null) {
            endValuesAreEqual = ((PointF) startValue).equals(((PointF) endValue).x, ((PointF) endValue).y);
        }
        // Missing ends, or a start equal to the end, leave path untouched, so it stays null when
        // reached from the constructor.
        if (startValue == null || endValue == null || endValuesAreEqual) {
            return;
        }

        PointF startPoint = (PointF) startValue;
        PointF endPoint = (PointF) endValue;
        PointF cp1 = sourceKeyframe.pathCp1;
        PointF cp2 = sourceKeyframe.pathCp2;

        PathHelper splitter = PathUtils.pathHelper;

        Path temp = new Path();
        temp.moveTo(startPoint.x, startPoint.y);
        if (cp1 == null || cp2 == null || (cp1.length() == 0 && cp2.length() == 0)) {
            temp.lineTo(endPoint.x, endPoint.y);
        } else {
            // Control points are offsets, cp1 from the start and cp2 from the end: start (0,0),
            // end (10,0), cp1 (2,3) and cp2 (-2,3) give controls (2,3) and (8,3).
            temp.cubicTo(
                    startPoint.x + cp1.x,
                    startPoint.y + cp1.y,
                    endPoint.x + cp2.x,
                    endPoint.y + cp2.y,
                    endPoint.x,
                    endPoint.y);
        }

        this.path = temp;
    }
}
