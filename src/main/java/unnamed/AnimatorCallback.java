/*
 * Passes platform animator start and end events on to an AnimationHost's own listeners, with the
 * behavior chosen by an integer kind fixed at construction. Kind 0 acts only on start and kind 1
 * only on end. Any other kind, and the unhandled callback for kinds 0 and 1, just falls through to
 * the adapter's default. The host's listeners list and canceled flag are read when the event
 * fires, so changes made before then take effect.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimatorCallback extends AnimatorListenerAdapter {
    public final int kind;
    public final AnimationHost owner;

    public AnimatorCallback(AnimationHost animationHost, int i) {
        this.kind = i;
        this.owner = animationHost;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            default:
                super.onAnimationEnd(animator);
                return;
            case 1:
                super.onAnimationEnd(animator);
                AnimationHost animationHost = (AnimationHost) obj;
                // The host's finishing step runs before any listener is told, and it runs even
                // when the host is canceled or the listener list is null.
                AnimationHost.finishAnimation(animationHost);
                ArrayList arrayList = animationHost.listeners;
                // When the list is null or the host is canceled, no onEnd calls are made, but the
                // finishing step above has already happened.
                if (arrayList != null && !animationHost.canceled) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((AnimationListener) it.next()).onEnd(animationHost);
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            default:
                super.onAnimationStart(animator);
                return;
            case 0:
                super.onAnimationStart(animator);
                AnimationHost animationHost = (AnimationHost) obj;
                ArrayList arrayList = animationHost.listeners;
                if (arrayList != null && !animationHost.canceled) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((AnimationListener) it.next()).onStart(animationHost);
                    }
                    return;
                }
                return;
        }
    }
}
