package unnamed;

import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/** Processes the field's text again once emoji support has finished loading. */
public final class EmojiInitCallback extends EmojiCompat.InitCallback {
    private final WeakReference<EditText> editText;

    public EmojiInitCallback(EditText editText) {
        this.editText = new WeakReference<>(editText);
    }

    @Override
    public void onInitialized() {
        EmojiTextWatcher.restoreSelection(editText.get(), EmojiCompat.LOAD_STATE_SUCCEEDED);
    }
}
