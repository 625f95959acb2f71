/*
 * Accessibility delegate for RecyclerView items that sends each callback to a per-view delegate
 * kept in a weak map, or to default handling when a view has none. Node-info setup and actions
 * also depend on the owning RecyclerView. Only when its O() returns false and it has a layout
 * manager does the layout manager add node info and do per-view delegates get actions. Weak keys
 * let map entries disappear once their views are no longer strongly reachable.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class RecyclerViewAccessibilityDelegate2 extends AccessibilityDelegateBase
{
    /**
     * Keyed weakly by view, with AccessibilityDelegateBase values that are cast on each lookup.
     */
    public final WeakHashMap delegates;
    public final ListAccessibilityDelegate holder;
    
    public RecyclerViewAccessibilityDelegate2(final ListAccessibilityDelegate holder) {
        this.delegates = new WeakHashMap();
        this.holder = holder;
    }
    
    @Override
    public final boolean dispatchPopulateAccessibilityEvent(final View view, final AccessibilityEvent accessibilityEvent) {
        final AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.delegates.get(view);
        if (delegate != null) {
            return delegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
        }
        // With no per-view delegate this uses defaultDelegate directly instead of the superclass.
        return defaultDelegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }
    
    @Override
    public final NodeProviderWrapper getAccessibilityNodeProvider(final View view) {
        final AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.delegates.get(view);
        if (delegate != null) {
            return delegate.getAccessibilityNodeProvider(view);
        }
        return super.getAccessibilityNodeProvider(view);
    }
    
    @Override
    public final void onInitializeAccessibilityEvent(final View view, final AccessibilityEvent accessibilityEvent) {
        final AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.delegates.get(view);
        if (delegate != null) {
            delegate.onInitializeAccessibilityEvent(view, accessibilityEvent);
        }
        else {
            super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        }
    }
    
    @Override
    public final void onInitializeAccessibilityNodeInfo(final View view, final NodeInfoWrapper nodeInfo) {
        final AccessibilityNodeInfo info = nodeInfo.info;
        final ListAccessibilityDelegate holder = this.holder;
        final RecyclerView recyclerView = holder.recyclerView;
        // Both locals read the same holder field, so they refer to the same RecyclerView.
        final RecyclerView ownerView = holder.recyclerView;
        if (!recyclerView.O() && ownerView.getLayoutManager() != null) {
            // The layout manager fills nodeInfo first, so a per-view delegate works on top of its
            // result.
            ownerView.getLayoutManager().i0(view, nodeInfo);
            final AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.delegates.get(view);
            if (delegate != null) {
                delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
            }
            else {
                // The default path receives the raw AccessibilityNodeInfo, not the wrapper.
                defaultDelegate.onInitializeAccessibilityNodeInfo(view, info);
            }
        }
        else {
            defaultDelegate.onInitializeAccessibilityNodeInfo(view, info);
        }
    }
    
    @Override
    public final void onPopulateAccessibilityEvent(final View view, final AccessibilityEvent accessibilityEvent) {
        final AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.delegates.get(view);
        if (delegate != null) {
            delegate.onPopulateAccessibilityEvent(view, accessibilityEvent);
        }
        else {
            super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        }
    }
    
    @Override
    public final boolean onRequestSendAccessibilityEvent(final ViewGroup viewGroup, final View view, final AccessibilityEvent accessibilityEvent) {
        // Looked up by the parent viewGroup, not by the child that raised the event.
        final AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.delegates.get(viewGroup);
        if (delegate != null) {
            return delegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
        }
        return defaultDelegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }
    
    @Override
    public final boolean performAccessibilityAction(final View view, final int n, final Bundle bundle) {
        final ListAccessibilityDelegate holder = this.holder;
        final RecyclerView recyclerView = holder.recyclerView;
        final RecyclerView ownerView = holder.recyclerView;
        if (!recyclerView.O() && ownerView.getLayoutManager() != null) {
            final AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.delegates.get(view);
            if (delegate != null) {
                // A per-view delegate replaces the superclass attempt; super is tried only when no
                // delegate exists.
                if (delegate.performAccessibilityAction(view, n, bundle)) {
                    return true;
                }
            }
            else if (super.performAccessibilityAction(view, n, bundle)) {
                return true;
            }
            final ViewRecycler recycler = ownerView.getLayoutManager().b.c;
            // Reached when neither the delegate nor super handled the action.
            return false;
        }
        // When O() returns true or there is no layout manager, per-view delegates are bypassed and
        // super decides.
        return super.performAccessibilityAction(view, n, bundle);
    }
    
    @Override
    public final void sendAccessibilityEvent(final View view, final int n) {
        final AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.delegates.get(view);
        if (delegate != null) {
            delegate.sendAccessibilityEvent(view, n);
        }
        else {
            super.sendAccessibilityEvent(view, n);
        }
    }
    
    @Override
    public final void sendAccessibilityEventUnchecked(final View view, final AccessibilityEvent accessibilityEvent) {
        final AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.delegates.get(view);
        if (delegate != null) {
            delegate.sendAccessibilityEventUnchecked(view, accessibilityEvent);
        }
        else {
            super.sendAccessibilityEventUnchecked(view, accessibilityEvent);
        }
    }
}
