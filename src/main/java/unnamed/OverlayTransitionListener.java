package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valrero.proxy.R;

/**
 * Listener that removes a persistent overlay view from the scene root.
 *
 * @property sceneRoot scene root holding the overlay.
 * @property overlayView persistent overlay that was added to remove.
 * @property tagHolder view on which the overlay view is stored as a tag.
 */
public final class OverlayTransitionListener extends AnimatorListenerAdapter
  implements SessionListener {

  public final TransitionCallback listener;
  public final ViewGroup sceneRoot;
  public final View overlayView;
  public final View tagHolder;
  public boolean overlayAdded = true;

  public OverlayTransitionListener(
      TransitionCallback listener, ViewGroup sceneRoot, View overlayView, View tagHolder) {
    super();
    this.listener = listener;
    this.sceneRoot = sceneRoot;
    this.overlayView = overlayView;
    this.tagHolder = tagHolder;
  }

  @Override
  public void onAdded(SessionEvent event) {
    // Do nothing
  }

  @Override
  public void onStarted() {
    // Do nothing
  }

  @Override
  public void onStopped() {
    // Do nothing
  }

  @Override
  public void onRemoved(SessionEvent event) {
    event.removeListener(this);
  }

  @Override
  public void onUpdated(SessionEvent event) {
    if (overlayAdded) {
      removeOverlay();
    }
  }

  public void removeOverlay() {
    tagHolder.setTag(R.id.save_overlay_view, null);
    sceneRoot.getOverlay().remove(overlayView);
    overlayAdded = false;
  }

  @Override
  public void onAnimationEnd(Animator animation, boolean isReverse) {
    if (!isReverse) {
      removeOverlay();
    }
  }

  @Override
  public void onAnimationPause(Animator animation) {
    sceneRoot.getOverlay().remove(overlayView);
  }

  @Override
  public void onAnimationResume(Animator animation) {
    if (overlayView.getParent() == null) {
      sceneRoot.getOverlay().add(overlayView);
    } else {
      listener.cancel();
    }
  }

  @Override
  public void onAnimationStart(Animator animator, boolean isReverse) {
    if (isReverse) {
      tagHolder.setTag(R.id.save_overlay_view, overlayView);
      sceneRoot.getOverlay().add(overlayView);
      overlayAdded = true;
    }
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    removeOverlay();
  }
}
