/*
 * Holds a view with a name-keyed map of captured values and a list of targeted transitions.
 * Equality and hash cover only the view and the values map.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public final class TransitionValues {
    public final HashMap<String, Object> values;
    public final ArrayList targetedTransitions;
    public final View view;

    public TransitionValues(View view) {
        this.values = new HashMap<>();
        this.targetedTransitions = new ArrayList<>();
        this.view = view;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof TransitionValues) {
            TransitionValues transitionValues = (TransitionValues) object;
            // The view is compared by reference and the values by map equality;
            // targetedTransitions plays no part.
            if (this.view == transitionValues.view && this.values.equals(transitionValues.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computed as the values hash plus 31 times the view hash, so a null view throws
        // NullPointerException here.
        return this.values.hashCode() + this.view.hashCode() * 31;
    }

    @Override
    public final String toString() {
        // The header line has the hex hash code, followed by an indented line showing the view.
        String string2 = ("TransitionValues@" + Integer.toHexString(this.hashCode()) + ":\n") + "    view = " + this.view + "\n";
        String string3 = string2.concat("    values:");
        for (String string4 : this.values.keySet()) {
            // Each entry is appended as an indented name-and-value line after the values label.
            string3 = string3 + "    " + string4 + ": " + this.values.get(string4) + "\n";
        }
        return string3;
    }
}
