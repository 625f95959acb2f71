/*
 * Implements CaptureControl without doing anything. Setters, clear and the focus calls are empty.
 * The zoom and torch calls return the shared CompletedResult.DONE.
 */
package unnamed;

public final class NoOpController implements CaptureControl {

    @Override
    public final RenderRequester getRenderRequester() {
        // The value passed to setRenderRequester is never stored, so this always returns null.
        return null;
    }

    @Override
    public final void setRenderRequester(RenderRequester renderRequester) {
    }

    @Override
    public final void clear() {
    }

    @Override
    public final AsyncResult setZoomRatio(float zoomRatio) {
        return CompletedResult.DONE;
    }

    @Override
    public final void setFlashMode(int flashMode) {
    }

    @Override
    public final void cancelFocus() {
    }

    @Override
    public final void startFocus(FocusConfig manualFocusConfig) {
    }

    @Override
    public final AsyncResult enableTorch(boolean torchState) {
        return CompletedResult.DONE;
    }
}
