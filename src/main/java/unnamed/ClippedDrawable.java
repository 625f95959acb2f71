/*
 * Draws as co0 does but, when H.r is non-empty, first clips that rectangle out of the canvas so
 * nothing is painted inside it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Region;
import android.os.Build;

public final class ClippedDrawable extends co0 {

    public ClippedDrawable(mr2 model) {

        super(model);

    }

    @Override
    public final void e(Canvas canvas) {

        if (H.r.isEmpty()) {

            super.e(canvas);

            return;

        }

        // save and restore limit the clip to this draw call.
        canvas.save();

        int i = Build.VERSION.SDK_INT;

        ao0 state = H;

        // clipOutRect needs API 26, so older releases get the same exclusion from clipRect with
        // DIFFERENCE.
        if (i >= 26) {

            canvas.clipOutRect(state.r);

        } else {

            canvas.clipRect(state.r, Region.Op.DIFFERENCE);

        }

        super.e(canvas);

        canvas.restore();

    }

}
