/*
 * ContentObserver whose kind field decides what a change notification does. Kind 0 requeries a
 * cursor adapter, kind 1 sets an atomic changed flag, and any other kind clears a cached value and
 * runs its invalidator. Because each branch casts the target, its type must match the kind.
 */
package unnamed;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RequeryObserver extends ContentObserver
{
    public final int kind;

    public final Object target;

    /**
     * Creates a Handler on the constructing thread's looper, so that thread needs a Looper and
     * onChange is delivered on it.
     */
    public RequeryObserver(final CursorItemAdapter target) {
        super(new Handler());
        this.kind = 0;
        this.target = target;
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Only kind 0 asks to be notified of changes it caused itself.
        switch (this.kind) {
            default: {
                return super.deliverSelfNotifications();
            }
            case 0: {
                return true;
            }
        }
    }

    @Override
    public final void onChange(final boolean selfChange) {
        switch (this.kind) {
            case 1: {
                ((AtomicBoolean)((ContentChangeFlag)this.target).changed).set(true);
                break;
            }
            case 0: {
                final CursorListAdapter holder = (CursorItemAdapter)this.target;
                // A requery happens only when autoRequery is on and the cursor is non-null and
                // open; otherwise dataValid keeps its value.
                if (holder.autoRequery) {
                    final Cursor cursor = holder.cursor;
                    if (cursor != null && !cursor.isClosed()) {
                        holder.dataValid = holder.cursor.requery();
                        break;
                    }
                    break;
                }
                break;
            }
            default: {
                final CachedContentSource holder2 = (CachedContentSource)this.target;
                // The cached value and invalidator are handled under the target's lock field,
                // while the listener walk below synchronizes on the target itself.
                synchronized (holder2.lock) {
                    holder2.cachedValue = null;
                    holder2.invalidator.run();
                }
                synchronized (holder2) {
                    final Iterator iterator = holder2.listeners.iterator();
                    if (iterator.hasNext()) {
                        if (iterator.next() == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                }
            }
        }
    }

    public RequeryObserver(final int kind, final Object target) {
        // With a null handler, onChange runs on whichever thread delivers the notification.
        super((Handler)null);
        this.kind = kind;
        this.target = target;
    }
}
