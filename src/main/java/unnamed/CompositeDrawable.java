/*
 * Groups shadow operations and draws them in list order under one stored transform.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeDrawable extends ShadowOperation {
    public final ArrayList operations;
    public final Matrix transform;

    public CompositeDrawable(ArrayList arrayList, Matrix matrix) {
        this.operations = arrayList;
        this.transform = matrix;
    }

    @Override
    public final void draw(Matrix matrix, ShadowPainter painter, int i, Canvas canvas) {
        Iterator it = this.operations.iterator();
        while (it.hasNext()) {
            ShadowOperation operation = (ShadowOperation) it.next();
            // Each child receives this group's stored transform instead of the incoming matrix,
            // while painter, i and canvas pass through unchanged.
            Matrix matrix2 = this.transform;
            operation.draw(matrix2, painter, i, canvas);
        }
    }
}
