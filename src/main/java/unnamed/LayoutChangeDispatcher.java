/*
 * One layout-change listener serving several screens; kind decides how target is cast and what
 * runs. The carousel, preview and scanner kinds act only when width or height changed, comparing
 * new and old sizes computed from the bounds. The account kind acts when the height shrinks, and
 * the main-activity kind acts on every change. Work is either posted to a view or run directly
 * during the layout callback.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

import androidx.camera.view.PreviewView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.textfield.TextInputEditText;
import com.belvetec.ang.external.ExternalAccountActivity;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.ScannerActivity;

public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {
    /**
     * 0 is carousel, 1 is account binding, 2 is main activity, 3 is preview view, and any other
     * value is scanner activity. target must have the matching type or the cast fails.
     */
    public final int kind;
    public final Object target;

    public LayoutChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds the account-screen listener (kind 1). The activity argument is not stored.
     */
    public LayoutChangeDispatcher(ExternalAccountBinding binding, ExternalAccountActivity externalAccountActivity) {
        this.kind = 1;
        this.target = binding;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                // Size is compared, not position, so a move that keeps the same width and height
                // does nothing.
                if ((right - left) != (oldRight - oldLeft) || (bottom - top) != (oldBottom - oldTop)) {
                    // Posting defers the carousel task until after the current layout pass.
                    view.post(new MainThreadTask(13, carouselLayoutManager));
                    return;
                }
                return;
            case 1:
                ExternalAccountBinding binding = (ExternalAccountBinding) this.target;
                // Reading a static field forces the activity class to be initialised before the
                // work below.
                int accountInit = ExternalAccountActivity.clinitTrigger;
                // The view got shorter while the input has focus: bring the button into view
                if ((bottom - top) < (oldBottom - oldTop)) {
                    TextInputEditText input = (TextInputEditText) binding.accountInput;
                    MaterialButton button = (MaterialButton) binding.actionButton;
                    // Visibility 0 is View.VISIBLE. The scroll is posted so it runs after the
                    // shrunken layout is applied.
                    if (input.hasFocus() && button.getVisibility() == 0) {
                        ScrollView scrollView = (ScrollView) binding.rootView;
                        scrollView.post(new TaskRunnable(button, 3, scrollView));
                    }
                    return;
                }
                return;
            case 2:
                MainActivity mainActivity = (MainActivity) this.target;
                int mainInit = MainActivity.clinitTrigger;
                // Runs on every layout change, with no size check.
                mainActivity.getBinding().mainContainer.post(new ActivityTask(mainActivity, 6));
                return;
            case 3:
                PreviewView previewView = (PreviewView) this.target;
                int previewInit = PreviewView.m;
                // Only a change in width or height reaches the preview calls.
                if ((right - left) != (oldRight - oldLeft) || (bottom - top) != (oldBottom - oldTop)) {
                    previewView.a();
                    CameraThreads.check();
                    previewView.getViewPort();
                    return;
                }
                return;
            default:
                ScannerActivity scannerActivity = (ScannerActivity) this.target;
                int scannerInit = ScannerActivity.clinitTrigger;
                // On each size change the overlay is updated before the preview.
                if ((right - left) != (oldRight - oldLeft) || (bottom - top) != (oldBottom - oldTop)) {
                    scannerActivity.updateOverlay();
                    scannerActivity.updatePreview();
                    return;
                }
                return;
        }
    }
}
