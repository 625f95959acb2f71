// Stand-in for the editorkit code editor widget (com.blacksquircle.ui:editorkit, not served): a plain text field.
package com.blacksquircle.ui.editorkit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stands in for editorkit's code editor (not served): a plain multi-line text field. The syntax
 * language is only held, no highlighting is done.
 */
public class TextProcessor extends AppCompatEditText {
    private Object language;

    public TextProcessor(Context context) { super(context); }

    public TextProcessor(Context context, AttributeSet attrs) { super(context, attrs); }

    public Object getLanguage() { return language; }

    public void setLanguage(Object language) { this.language = language; }
}
