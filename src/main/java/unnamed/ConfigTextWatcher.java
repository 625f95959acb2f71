/*
 * Passes every edit of the custom server configuration text to the activity through
 * onConfigEdited, whatever the mode. In mode 0 it also turns the editor's syntax-highlighting
 * language off or on by text size. onTextChanged clears the language once the text passes 0x10000
 * characters or 2000 lines. afterTextChanged sets a new MutableHolder language again when
 * highlighting is on, no language is set and the text is back within both limits.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvetec.ang.ui.ServerCustomConfigActivity;

public final class ConfigTextWatcher implements TextWatcher {
    /**
     * 0 adds the highlighting size checks, and any other value only reports edits.
     */
    public final int mode;

    public final ServerCustomConfigActivity activity;

    public ConfigTextWatcher(ServerCustomConfigActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private final void onTextChangedNoOp(int start, int before, int count, CharSequence s) {
    }

    private final void beforeTextChangedNoOp(int start, int before, int count, CharSequence s) {
    }

    private final void afterTextChangedNoOp(int start, int before, int count, CharSequence s) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int lineCount;
        switch(this.mode) {
            case 0: {
                // The length test comes first, so a text over 0x10000 characters is never scanned
                // for newlines.
                if(this.activity.syntaxHighlighting && this.activity.getBinding().editor.getLanguage() == null && editable != null && editable.length() <= 0x10000) {
                    // The language is only set for texts of at most 2000 lines
                    lineCount = 1;
                    boolean tooManyLines = false;
                    // The count starts at 1 because n newlines make n+1 lines, so the 2000th
                    // newline makes lineCount 2001 and ends the scan without setting a language.
                    for(int i = 0; i < editable.length(); ++i) {
                        if(editable.charAt(i) == '\n') {
                            ++lineCount;
                            if(lineCount > 2000) {
                                tooManyLines = true;
                                break;
                            }
                        }
                    }
                    if(!tooManyLines) {
                        this.activity.getBinding().editor.setLanguage(new MutableHolder());
                    }
                }
                ServerCustomConfigActivity.onConfigEdited(this.activity);
                return;
            }
            default: {
                ServerCustomConfigActivity.onConfigEdited(this.activity);
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        int lineCount;
        switch(this.mode) {
            case 0: {
                // This runs only while a language is set, so after it is cleared the scan is
                // skipped until afterTextChanged sets one again.
                if(this.activity.syntaxHighlighting && this.activity.getBinding().editor.getLanguage() != null && text != null) {
                    // A text over 0x10000 characters drops the language without counting lines.
                    if(text.length() > 0x10000) {
                        this.activity.getBinding().editor.setLanguage(null);
                        return;
                    }
                    lineCount = 1;
                    for(int i = 0; i < text.length(); ++i) {
                        if(text.charAt(i) == '\n') {
                            ++lineCount;
                            if(lineCount > 2000) {
                                // Clearing happens at the first newline past the limit, so a very
                                // long text is not scanned to its end.
                                this.activity.getBinding().editor.setLanguage(null);
                                return;
                            }
                        }
                    }
                }
                return;
            }
            default: {
                return;
            }
        }
    }
}
