/*
 * Radio button that supports tinting of its button drawable, background and compound drawables,
 * plus emoji text handling, by delegating to four helpers. The constructor validates the context
 * and theme, then creates each helper and loads its attributes under radioButtonStyle. The
 * overridden drawable setters and drawableStateChanged forward to the matching helper, so tints
 * are reapplied after each change. The support tint getters and setters read and write the
 * helpers' state.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.valrero.proxy.R;

public class TintedRadioButton extends RadioButton implements TintableButton {
    public final ButtonTintHelper buttonHelper;
    public final BackgroundTintHelper backgroundHelper;
    public final TextTintHelper compoundHelper;
    /**
     * Created on first use through getEmojiTextViewHelper rather than in the constructor, so
     * overrides called earlier still find a helper.
     */
    public EmojiTextHelper emojiHelper;

    public TintedRadioButton(Context context, AttributeSet attributeSet) {
        // radioButtonStyle is both the default style here and the attribute every helper loads
        // from, so all of them resolve the same attribute set.
        super(context, attributeSet, R.attr.radioButtonStyle);
        ContextValidator.validate(context);
        ThemeValidator.checkTheme(this, getContext());
        ButtonTintHelper buttonTintHelper = new ButtonTintHelper(this);
        this.buttonHelper = buttonTintHelper;
        buttonTintHelper.loadFromAttributes(attributeSet, R.attr.radioButtonStyle);
        BackgroundTintHelper backgroundTintHelper = new BackgroundTintHelper(this);
        this.backgroundHelper = backgroundTintHelper;
        backgroundTintHelper.loadFromAttributes(attributeSet, R.attr.radioButtonStyle);
        TextTintHelper textTintHelper = new TextTintHelper(this);
        this.compoundHelper = textTintHelper;
        textTintHelper.loadFromAttributes(attributeSet, R.attr.radioButtonStyle);
        getEmojiTextViewHelper().loadFromAttributes(attributeSet, R.attr.radioButtonStyle);
    }

    /**
     * RadioButton's own constructor runs before this class's constructor body, so a setAllCaps or
     * setFilters override called from it would find the field null. Creating the helper on first
     * use covers those early calls and every later one.
     */
    private EmojiTextHelper getEmojiTextViewHelper() {
        if (this.emojiHelper == null) {
            this.emojiHelper = new EmojiTextHelper(this);
        }
        return this.emojiHelper;
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        // The helper fields are final but still null while the superclass constructor runs, and
        // that constructor may call this method; hence the null checks here and in the other
        // setters.
        BackgroundTintHelper backgroundTintHelper = this.backgroundHelper;
        if (backgroundTintHelper != null) {
            backgroundTintHelper.applyTint();
        }
        TextTintHelper textTintHelper = this.compoundHelper;
        if (textTintHelper != null) {
            textTintHelper.applyCompoundTints();
        }
    }

    public ColorStateList getSupportBackgroundTintList() {
        BackgroundTintHelper backgroundTintHelper = this.backgroundHelper;
        if (backgroundTintHelper != null) {
            return backgroundTintHelper.getTintList();
        }
        return null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        BackgroundTintHelper backgroundTintHelper = this.backgroundHelper;
        if (backgroundTintHelper != null) {
            return backgroundTintHelper.getTintMode();
        }
        return null;
    }

    @Override
    public ColorStateList getSupportButtonTintList() {
        ButtonTintHelper buttonTintHelper = this.buttonHelper;
        if (buttonTintHelper != null) {
            return buttonTintHelper.tintList;
        }
        return null;
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        ButtonTintHelper buttonTintHelper = this.buttonHelper;
        if (buttonTintHelper != null) {
            return buttonTintHelper.tintMode;
        }
        return null;
    }

    public ColorStateList getSupportCompoundDrawablesTintList() {
        return this.compoundHelper.getCompoundTintList();
    }

    public PorterDuff.Mode getSupportCompoundDrawablesTintMode() {
        return this.compoundHelper.getCompoundTintMode();
    }

    @Override
    public void setAllCaps(boolean z) {
        super.setAllCaps(z);
        // The emoji helper is told of the caps change after the superclass has applied it.
        getEmojiTextViewHelper().setAllCaps(z);
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        BackgroundTintHelper backgroundTintHelper = this.backgroundHelper;
        if (backgroundTintHelper != null) {
            backgroundTintHelper.onBackgroundDrawableSet();
        }
    }

    @Override
    public void setBackgroundResource(int i) {
        super.setBackgroundResource(i);
        BackgroundTintHelper backgroundTintHelper = this.backgroundHelper;
        if (backgroundTintHelper != null) {
            backgroundTintHelper.onBackgroundResourceSet(i);
        }
    }

    @Override
    public void setButtonDrawable(int i) {
        // Resolves the resource, then goes through the Drawable overload so the tint handling
        // lives in one place.
        setButtonDrawable(Refresher.getDrawable(getContext(), i));
    }

    @Override
    public void setButtonDrawable(Drawable drawable) {
        super.setButtonDrawable(drawable);
        ButtonTintHelper buttonTintHelper = this.buttonHelper;
        if (buttonTintHelper != null) {
            // skipApply alternates. A call that finds it false sets it and applies the tint; a
            // call that finds it true clears it and skips applying. For example, two calls in a
            // row, with nothing else touching the flag, apply the tint only on the first.
            if (buttonTintHelper.skipApply) {
                buttonTintHelper.skipApply = false;
            } else {
                buttonTintHelper.skipApply = true;
                buttonTintHelper.applyTint();
            }
        }
    }

    @Override
    public final void setCompoundDrawables(Drawable drawable, Drawable drawable2, Drawable drawable3, Drawable drawable4) {
        super.setCompoundDrawables(drawable, drawable2, drawable3, drawable4);
        TextTintHelper textTintHelper = this.compoundHelper;
        if (textTintHelper != null) {
            textTintHelper.applyCompoundTints();
        }
    }

    @Override
    public final void setCompoundDrawablesRelative(Drawable drawable, Drawable drawable2, Drawable drawable3, Drawable drawable4) {
        super.setCompoundDrawablesRelative(drawable, drawable2, drawable3, drawable4);
        TextTintHelper textTintHelper = this.compoundHelper;
        if (textTintHelper != null) {
            textTintHelper.applyCompoundTints();
        }
    }

    public void setEmojiCompatEnabled(boolean z) {
        getEmojiTextViewHelper().setEnabled(z);
    }

    @Override
    public void setFilters(InputFilter[] inputFilterArr) {
        // Filters pass through the emoji helper, which may wrap them, before reaching the
        // superclass.
        super.setFilters(getEmojiTextViewHelper().wrapFilters(inputFilterArr));
    }

    public void setSupportBackgroundTintList(ColorStateList colorStateList) {
        BackgroundTintHelper backgroundTintHelper = this.backgroundHelper;
        if (backgroundTintHelper != null) {
            backgroundTintHelper.setTintList(colorStateList);
        }
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        BackgroundTintHelper backgroundTintHelper = this.backgroundHelper;
        if (backgroundTintHelper != null) {
            backgroundTintHelper.setTintMode(mode);
        }
    }

    @Override
    public void setSupportButtonTintList(ColorStateList colorStateList) {
        ButtonTintHelper buttonTintHelper = this.buttonHelper;
        if (buttonTintHelper != null) {
            // hasTintList marks the list as set explicitly, even when it is null, before the tint
            // is reapplied.
            buttonTintHelper.tintList = colorStateList;
            buttonTintHelper.hasTintList = true;
            buttonTintHelper.applyTint();
        }
    }

    @Override
    public void setSupportButtonTintMode(PorterDuff.Mode mode) {
        ButtonTintHelper buttonTintHelper = this.buttonHelper;
        if (buttonTintHelper != null) {
            // hasTintMode marks the mode as set explicitly before the tint is reapplied.
            buttonTintHelper.tintMode = mode;
            buttonTintHelper.hasTintMode = true;
            buttonTintHelper.applyTint();
        }
    }

    public void setSupportCompoundDrawablesTintList(ColorStateList colorStateList) {
        TextTintHelper textTintHelper = this.compoundHelper;
        // Unlike the background and button setters, these use compoundHelper without a null check,
        // so they rely on the constructor having completed. The tint is reapplied right after the
        // value is stored.
        textTintHelper.setCompoundTintList(colorStateList);
        textTintHelper.applyCompoundTints();
    }

    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode mode) {
        TextTintHelper textTintHelper = this.compoundHelper;
        textTintHelper.setCompoundTintMode(mode);
        textTintHelper.applyCompoundTints();
    }
}
