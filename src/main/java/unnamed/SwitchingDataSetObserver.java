/*
 * DataSetObserver with two kinds of target, selected by kind: 0 treats target as a uh4 adapter,
 * and any other value treats it as an rb2 popup. On a change, the adapter sets a to true and
 * notifies, while the popup calls d() only if its z is showing. On invalidation, the adapter sets
 * a to false and the popup is dismissed.
 */
package unnamed;

import android.database.DataSetObserver;

public final class SwitchingDataSetObserver extends DataSetObserver {

    public final int kind;

    public final Object target;

    public SwitchingDataSetObserver(int i, Object obj) {

        super();

        kind = i;

        target = obj;

    }

    @Override
    public final void onChanged() {

        int i = kind;

        Object obj = target;

        switch (i) {

            case 0:

                uh4 adapter = (uh4) obj;

                adapter.a = true;

                adapter.notifyDataSetChanged();

                return;

            default:

                rb2 popup = (rb2) obj;

                if (popup.z.isShowing()) {

                    popup.d();

                }

        }

    }

    @Override
    public final void onInvalidated() {

        int i = kind;

        Object obj = target;

        switch (i) {

            case 0:

                uh4 adapter = (uh4) obj;

                adapter.a = false;

                adapter.notifyDataSetInvalidated();

                return;

            default:

                ((rb2) obj).dismiss();

        }

    }

}
