/*
 * Captures the settings that decide how text is laid out: a TextPaint, a direction heuristic, a
 * break strategy and a hyphenation frequency. Equality and hashing look at chosen properties of
 * the paint rather than the paint object itself, so two different paints that agree on size,
 * scale, skew, spacing, font features, flags, locales, typeface and height setting count as equal.
 * It can be built from raw values or from an existing PrecomputedText.Params.
 */
package unnamed;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {

    public final int breakStrategy;

    public final int hyphenationFrequency;

    public final TextDirectionHeuristic textDirection;

    public final TextPaint textPaint;

    public TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic, int breakStrategy, int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT >= 29) {
            new PrecomputedText.Params.Builder(textPaint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDirectionHeuristic).build();
        }
        this.textPaint = textPaint;
        this.textDirection = textDirectionHeuristic;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean typefaceMatches = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams textLayoutParams = (TextLayoutParams) obj;
        // The two int settings are checked first, before any paint getter is called.
        if (this.breakStrategy != textLayoutParams.breakStrategy || this.hyphenationFrequency != textLayoutParams.hyphenationFrequency) {
            return false;
        }
        TextPaint textPaint = this.textPaint;
        // Font feature settings use TextUtils.equals, which accepts two nulls as equal.
        if (textPaint.getTextSize() != textLayoutParams.textPaint.getTextSize() || textPaint.getTextScaleX() != textLayoutParams.textPaint.getTextScaleX() || textPaint.getTextSkewX() != textLayoutParams.textPaint.getTextSkewX() || textPaint.getLetterSpacing() != textLayoutParams.textPaint.getLetterSpacing() || !TextUtils.equals(textPaint.getFontFeatureSettings(), textLayoutParams.textPaint.getFontFeatureSettings()) || textPaint.getFlags() != textLayoutParams.textPaint.getFlags() || !textPaint.getTextLocales().equals(textLayoutParams.textPaint.getTextLocales()) || textPaint.isElegantTextHeight() != textLayoutParams.textPaint.isElegantTextHeight()) {
            return false;
        }
        // Typefaces match when both are null or equal by equals; null on one side only fails the
        // comparison.
        if (textPaint.getTypeface() == null) {
            if (textLayoutParams.textPaint.getTypeface() != null) {
                typefaceMatches = false;
            }
        } else if (!textPaint.getTypeface().equals(textLayoutParams.textPaint.getTypeface())) {
            return false;
        }
        // The direction heuristic must be the identical object, not merely an equal one.
        return typefaceMatches && this.textDirection == textLayoutParams.textDirection;
    }

    @Override
    public final int hashCode() {
        TextPaint textPaint = this.textPaint;
        // Hashes a subset of what equals compares, leaving out font feature settings, so equal
        // instances still share a hash code.
        return Objects.hash(Float.valueOf(textPaint.getTextSize()), Float.valueOf(textPaint.getTextScaleX()), Float.valueOf(textPaint.getTextSkewX()), Float.valueOf(textPaint.getLetterSpacing()), Integer.valueOf(textPaint.getFlags()), textPaint.getTextLocales(), textPaint.getTypeface(), Boolean.valueOf(textPaint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        TextPaint textPaint = this.textPaint;
        sb.append("textSize=" + textPaint.getTextSize());
        sb.append(", textScaleX=" + textPaint.getTextScaleX());
        sb.append(", textSkewX=" + textPaint.getTextSkewX());
        sb.append(", letterSpacing=" + textPaint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + textPaint.isElegantTextHeight());
        sb.append(", textLocale=" + textPaint.getTextLocales());
        sb.append(", typeface=" + textPaint.getTypeface());
        // Variation settings are printed only on API 26 and up, and take no part in equals or
        // hashCode.
        if (Build.VERSION.SDK_INT >= 26) {
            sb.append(", variationSettings=" + textPaint.getFontVariationSettings());
        }
        sb.append(", textDir=" + this.textDirection);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Takes the paint, direction, break strategy and hyphenation frequency from an existing
     * PrecomputedText.Params.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.textPaint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }
}
