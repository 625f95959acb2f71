/*
 * Exposes a focus ring drawable's float field as an animatable Android property. It invalidates
 * the drawable after each write so the new value is redrawn.
 */
package unnamed;

import android.util.FloatProperty;

import com.google.android.material.focus.FocusRingDrawable;

public final class FocusRingProperty extends FloatProperty {
	@Override
 public final Object get(Object target) {
		FocusRingDrawable drawable = (FocusRingDrawable)target;
		return Float.valueOf(drawable.k);
	}

	@Override
 public final void setValue(Object target, float value) {
		FocusRingDrawable drawable = (FocusRingDrawable)target;
		drawable.k = value;
		drawable.invalidateSelf();
	}

	public FocusRingProperty(String name) {
		super(name);
	}
}
