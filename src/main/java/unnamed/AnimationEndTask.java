/*
 * Runs when an action-bar animation ends and resets the owning ActionBarController, with kind
 * choosing the ending. Kind 0 finishes a hide: it clears translations, hides the container, drops
 * the current animation, completes any deferred action mode and asks the overlay to reapply
 * insets. Any other kind only drops the current animation and relayouts the container.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class AnimationEndTask extends DelayUtils {
    public final int kind;
    public final ActionBarController owner;

    public AnimationEndTask(ActionBarController owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override // unnamed.DelayUtils
    public final void onAnimationEnd() {
        switch (this.kind) {
            case 0:
                // Translations go back to zero only when content animations are on and a content
                // view exists, so the container's next show starts from offset zero.
                if (this.owner.contentAnimationsEnabled) {
                    View view = this.owner.contentView;
                    if (view != null) {
                        view.setTranslationY(0.0f);
                        this.owner.containerView.setTranslationY(0.0f);
                    }
                }
                // 8 is View.GONE, so the container also stops taking layout space.
                this.owner.containerView.setVisibility(8);
                this.owner.containerView.setTransitioning(false);
                this.owner.currentAnimation = null;
                ConfigHolder2 configHolder2 = this.owner.deferredModeCallback;
                // The deferred callback is told to destroy its mode only after the hide has
                // finished. Both fields are then cleared, so a later end of animation finds no
                // callback and skips this step.
                if (configHolder2 != null) {
                    configHolder2.onDestroyActionMode(this.owner.deferredActionMode);
                    this.owner.deferredActionMode = null;
                    this.owner.deferredModeCallback = null;
                }
                View view2 = this.owner.overlayLayout;
                if (view2 != null) {
                    WeakHashMap weakHashMap = ViewHelpers.animatorMap;
                    view2.requestApplyInsets();
                    return;
                }
                return;
            default:
                this.owner.currentAnimation = null;
                this.owner.containerView.requestLayout();
                return;
        }
    }
}
