/*
 * Moves an EndIconOwner's text watcher, and the delegate's focus listener, from the old EditText
 * to the one the TextInputLayout now holds. The owner's delegate is then attached and applied.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputEditTextUpdater {
    public final EndIconOwner owner;

    public TextInputEditTextUpdater(EndIconOwner endIconOwner) {
        this.owner = endIconOwner;
    }

    public final void setEditText(TextInputLayout textInputLayout) {
        EndIconOwner endIconOwner = this.owner;
        EditTextWatcher editTextWatcher = endIconOwner.watcher;
        // If the owner already tracks this field, nothing happens, so the watcher is never added
        // twice.
        if (endIconOwner.editText == textInputLayout.getEditText()) {
            return;
        }
        TextView textView = endIconOwner.editText;
        if (textView != null) {
            textView.removeTextChangedListener(editTextWatcher);
            // The focus listener is cleared only if it is still the delegate's. A listener that
            // something else set is left in place.
            if (endIconOwner.editText.getOnFocusChangeListener() == endIconOwner.getDelegate().getFocusListener()) {
                endIconOwner.editText.setOnFocusChangeListener(null);
            }
        }
        EditText editText = textInputLayout.getEditText();
        endIconOwner.editText = editText;
        // A null EditText is still stored and passed to the delegate. Only the watcher
        // registration is skipped.
        if (editText != null) {
            editText.addTextChangedListener(editTextWatcher);
        }
        endIconOwner.getDelegate().attachToEditText(endIconOwner.editText);
        endIconOwner.applyDelegate(endIconOwner.getDelegate());
    }
}
