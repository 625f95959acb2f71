/*
 * Creates editables through the emoji spannable builder when a class is configured, and falls back
 * to the platform default otherwise.
 */
package unnamed;

import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

public final class EditableFactory extends Editable.Factory {

	public static volatile EditableFactory instance;

	public static final Object LOCK = new Object();

	public static Class editableClass;

	@Override
	public final Editable newEditable(CharSequence charSequence) {
		// Read once into a local so a concurrent change cannot split the null check from the use.
		Class cls = editableClass;
		return cls != null ? SpannableBuilder.create(cls, charSequence) : super.newEditable(charSequence);
	}
}
