/*
 * Keeps an ImageView's animated drawable in step with a lifecycle. onStart and onStop set
 * isStarted, and updateAnimation then starts or stops the current drawable if it is Animatable.
 * setDrawable stops the outgoing animation, swaps in the new drawable and applies the current
 * state to it. Equality and hashing follow the wrapped ImageView, so two targets on the same view
 * are equal.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageViewAnimationTarget implements DefaultLifecycleObserver {
    public final ImageView imageView;
    public boolean isStarted;

    public ImageViewAnimationTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    public final void updateAnimation() {
        Drawable drawable = this.imageView.getDrawable();
        // A null or non-Animatable drawable fails the instanceof test and is left alone.
        Animatable animatable = drawable instanceof Animatable ? (Animatable) drawable : null;
        if (animatable != null) {
            if (this.isStarted) {
                animatable.start();
            } else {
                animatable.stop();
            }
        }
    }

    public final void setDrawable(Drawable drawable) {
        ImageView imageView = this.imageView;
        Drawable drawable2 = imageView.getDrawable();
        Animatable animatable = drawable2 instanceof Animatable ? (Animatable) drawable2 : null;
        if (animatable != null) {
            // Stopping first keeps the replaced drawable from continuing to animate once it is no
            // longer shown.
            animatable.stop();
        }
        imageView.setImageDrawable(drawable);
        // The new drawable starts only if the lifecycle is currently started.
        updateAnimation();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ImageViewAnimationTarget) && this.imageView.equals(((ImageViewAnimationTarget) obj).imageView);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.imageView.hashCode();
    }

    @Override // unnamed.DefaultLifecycleObserver
    public final void onStart(LifecycleOwner lifecycleOwner) {
        this.isStarted = true;
        updateAnimation();
    }

    @Override // unnamed.DefaultLifecycleObserver
    public final void onStop(LifecycleOwner lifecycleOwner) {
        this.isStarted = false;
        updateAnimation();
    }
}
