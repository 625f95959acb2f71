/*
 * Adapts platform window insets animation callbacks to an AdCallback listener, giving each
 * WindowInsetsAnimation one InsetsAnimationState that is reused from prepare through end. The map
 * keyed by the platform animation holds that shared state, and onEnd drops the entry. onProgress
 * refills a reused list and gives the listener a read-only view of it. onStart converts the
 * listener's returned bounds back to the platform type.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback {
	public final HashMap animationsByKey = new HashMap<>();
	public final AdCallback listener;
	public List unmodifiableAnimations;
	public ArrayList animations;

	public InsetsAnimationCallback(AdCallback delegateListener) {
		super(0);
		listener = delegateListener;
	}

	/**
	 * The state is created lazily, so whichever callback first sees an animation registers it.
	 */
	public final InsetsAnimationState getAnimationState(WindowInsetsAnimation state) {
		InsetsAnimationState stateReference = (InsetsAnimationState)animationsByKey.get(state);
		if (stateReference == null) {
			stateReference = new InsetsAnimationState(0, null, 0L);
			stateReference.impl = new j75(state);
			animationsByKey.put(state, stateReference);
		}
		return stateReference;
	}

	public void onEnd(WindowInsetsAnimation animation) {
        listener.onEnd(getAnimationState(animation));
		// The lookup above runs before removal, so the listener gets the existing state. Removing
		// the entry afterwards keeps ended animations from piling up in the map.
		animationsByKey.remove(animation);
	}

	public void onPrepare(WindowInsetsAnimation animation) {
        listener.onPrepare(getAnimationState(animation));
	}

	public WindowInsets onProgress(WindowInsets insets, List list) {
		ArrayList animations = this.animations;
		if (animations == null) {
			this.animations = new ArrayList(list.size());
			unmodifiableAnimations = Collections.unmodifiableList(this.animations);
		} else {
			animations.clear();
		}

		// The loop walks backwards, so a platform list [A, B] reaches the listener as [state(B),
		// state(A)].
		for(int index = list.size() - 1; index >= 0; --index) {
			WindowInsetsAnimation animation = (WindowInsetsAnimation)list.get(index);
			InsetsAnimationState animationStateValue = getAnimationState(animation);
			animationStateValue.impl.setFraction(animation.getFraction());
			this.animations.add(animationStateValue);
		}

		InsetsWrapper structuredInsets = InsetsWrapper.wrap(insets, null);
        return listener.onProgress(structuredInsets, unmodifiableAnimations).unwrap();
	}

	public WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
		InsetsAnimationState animationStateValue = getAnimationState(animation);
		TaggedDispatcher startResult = new TaggedDispatcher(bounds);
        startResult = listener.onStart(animationStateValue, startResult);
        BoundsFactory.checkAvailable();
		return BoundsFactory.create(((InsetsValue)startResult.primary).toPlatform(), ((InsetsValue)startResult.secondary).toPlatform());
	}
}
