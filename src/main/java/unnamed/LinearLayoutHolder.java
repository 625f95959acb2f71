/*
 * Wraps a binding whose root must be a non-null LinearLayout and hands that root to
 * BaseLayoutHolder.
 */
package unnamed;

import android.widget.LinearLayout;

import java.util.Objects;

public final class LinearLayoutHolder extends BaseLayoutHolder implements Bindable {
    public final ViewHolderInfo binding;

    public LinearLayoutHolder(ViewHolderInfo binding) {
        super((LinearLayout) Objects.requireNonNull(binding.root));
        this.binding = binding;
    }
}
