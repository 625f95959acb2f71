/*
 * Creates views during layout inflation: fixed factory methods return AppCompat versions of common
 * widgets, and createView loads any other View class by name through reflection. Constructors
 * found this way go into a static cache shared by all instances. Each instance reuses one argument
 * array for the (Context, AttributeSet) constructor call.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.SimpleArrayMap;

import com.valrero.proxy.R;

import java.lang.reflect.Constructor;

public class ViewCreator {
    /**
     * Only constructors taking exactly a Context and an AttributeSet are looked up.
     */
    public static final Class[] constructorSignature = {Context.class, AttributeSet.class};
    public static final int[] onClickAttrs = {android.R.attr.onClick};
    public static final int[] accessibilityHeadingAttrs = {android.R.attr.accessibilityHeading};
    public static final int[] accessibilityPaneTitleAttrs = {android.R.attr.accessibilityPaneTitle};
    public static final int[] screenReaderFocusableAttrs = {android.R.attr.screenReaderFocusable};
    public static final String[] widgetPackagePrefixes = {"android.widget.", "android.view.", "android.webkit."};
    public static final SimpleArrayMap constructorCache = new SimpleArrayMap(0);
    /**
     * Reused by every createView call, which writes only slot 0, so slot 1 keeps whatever was last
     * stored in it and is null at first.
     */
    public final Object[] constructorArgs = new Object[2];

    public AppCompatAutoCompleteTextView createAutoCompleteTextView(Context context, AttributeSet attributeSet) {
        // Passes the autoCompleteTextViewStyle theme attribute as the default style.
        return new AppCompatAutoCompleteTextView(context, attributeSet, R.attr.autoCompleteTextViewStyle);
    }

    public AppCompatButton createButton(Context context, AttributeSet attributeSet) {
        return new AppCompatButton(context, attributeSet);
    }

    public AppCompatCheckBox createCheckBox(Context context, AttributeSet attributeSet) {
        return new AppCompatCheckBox(context, attributeSet);
    }

    public AppCompatEditText createEditText(Context context, AttributeSet attributeSet) {
        return new AppCompatEditText(context, attributeSet);
    }

    public AppCompatTextView createTextView(Context context, AttributeSet attributeSet) {
        return new AppCompatTextView(context, attributeSet);
    }

    // Constructors are cached under the bare view name, whichever prefix was used to load them.
    public final View createView(Context context, String str, String str2) {
        Class cls;
        SimpleArrayMap cache = constructorCache;
        Constructor constructor = (Constructor) cache.get(str);
        try {
            if (constructor == null) {
                // With prefix android.widget. and name Button, the class android.widget.Button is
                // loaded without running its static initializer; asSubclass rejects any class that
                // is not a View.
                cls = Class.forName(str2 != null ? str2.concat(str) : str, false, context.getClassLoader()).asSubclass(View.class);
                constructor = cls.getConstructor(constructorSignature);
                cache.put(str, constructor);
            }
            constructor.setAccessible(true);
            this.constructorArgs[0] = context;
            return (View) constructor.newInstance(this.constructorArgs);
        } catch (Exception unused) {
            return null;
        }
    }
}
