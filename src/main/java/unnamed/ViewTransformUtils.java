/*
 * Maps a view's bounds into the coordinates of an ancestor ViewGroup. getRectInGroup builds a
 * matrix with transformMatrixToGroup, maps the rect through it and rounds the result back to ints.
 * One Matrix and one RectF are cached per thread and reused on each call.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class ViewTransformUtils {
    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectCache = new ThreadLocal();

    public static void getRectInGroup(ViewGroup viewGroup, View view, Rect rect) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        ThreadLocal matrixLocal = matrixCache;
        Matrix matrix = (Matrix) matrixLocal.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixLocal.set(matrix);
        } else {
            // A cached matrix must be reset, or the previous call's transform would be combined
            // with this one.
            matrix.reset();
        }
        transformMatrixToGroup(viewGroup, view, matrix);
        ThreadLocal rectLocal = rectCache;
        RectF rectF = (RectF) rectLocal.get();
        if (rectF == null) {
            rectF = new RectF();
            rectLocal.set(rectF);
        }
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adding 0.5 and then truncating turns 12.5 into 13 and -2.7 into -2.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    /**
     * Recursing to the ancestors first makes their offsets apply before this view's own. Each
     * level subtracts the parent's scroll, adds the view's left and top, and applies the view's
     * own transform. If viewGroup is not an ancestor, the walk stops at the first parent that is
     * not a View.
     */
    public static void transformMatrixToGroup(ViewGroup viewGroup, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if ((parent instanceof View) && parent != viewGroup) {
            View parentView = (View) parent;
            transformMatrixToGroup(viewGroup, parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
