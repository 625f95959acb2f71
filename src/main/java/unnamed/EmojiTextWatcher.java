/*
 * Runs EmojiCompat processing over an EditText's text, both as a TextWatcher for newly typed text
 * and through a static helper that reprocesses the whole field. When the library's load state is 0
 * or 3, the watcher registers an EmojiInitCallback, created once and reused, instead of
 * processing.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public boolean enabled;
    public EmojiInitCallback watcher;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    /**
     * Acts only when the flag is 1 and the view is attached to a window. It processes the full
     * text, then puts the saved selection back; a null editable gives length 0.
     */
    public static void restoreSelection(EditText editText, int editorInfo) {
        if (editorInfo == 1 && editText != null && editText.isAttachedToWindow()) {
            int i;
            Editable editableText = editText.getEditableText();
            int selectionStart = Selection.getSelectionStart(editableText);
            int selectionEnd = Selection.getSelectionEnd(editableText);
            EmojiCompat emoji = EmojiCompat.get();
            if (editableText == null) {
                i = 0;
            } else {
                emoji.getClass();
                i = editableText.length();
            }
            emoji.process(editableText, 0, i);
            // If both ends are non-negative, the range is restored. If only one is, it becomes a
            // collapsed cursor. If neither is, the selection is left untouched.
            if (selectionStart < 0 || selectionEnd < 0) {
                if (selectionStart >= 0) {
                    Selection.setSelection(editableText, selectionStart);
                } else if (selectionEnd >= 0) {
                    Selection.setSelection(editableText, selectionEnd);
                }
            } else {
                Selection.setSelection(editableText, selectionStart, selectionEnd);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        EditText editText = this.editText;
        // Skips edit mode, a disabled watcher, an unconfigured library, non-Spannable text, and
        // changes that replace more characters than they insert (i2 greater than i3).
        if (!editText.isInEditMode() && this.enabled && EmojiCompat.isConfigured() && i2 <= i3 && (charSequence instanceof Spannable)) {
            int loadState = EmojiCompat.get().getLoadState();
            if (loadState != 0) {
                if (loadState == 1) {
                    Spannable spannable = (Spannable) charSequence;
                    // Only the inserted span is processed; for example, start 5 with 3 new
                    // characters covers offsets 5 to 8.
                    int i4 = i + i3;
                    EmojiCompat.get().process(spannable, i, i4);
                    return;
                } else if (loadState != 3) {
                    return;
                }
            }
            EmojiCompat emoji = EmojiCompat.get();
            if (this.watcher == null) {
                this.watcher = new EmojiInitCallback(editText);
            }
            emoji.registerInitCallback(this.watcher);
        }
    }
}
