/*
 * The subscription switch's save (started by SubscriptionCheckListener): stores the subscription
 * turned on or off, keeps its old state where the save fails, and frees its switch.
 */
package unnamed;

import kotlin.Unit;

import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.handler.MmkvManager;

public final class SubscriptionToggleTask extends SuspendLambda implements SuspendFunction2 {
    public final int kind;
    public final SubSettingAdapter adapter;
    public final String id;
    public final SubscriptionItem subItem;
    public final boolean isChecked;
    public final boolean wasEnabled;

    public SubscriptionToggleTask(SubSettingAdapter adapter, String id, SubscriptionItem subItem, boolean isChecked, boolean wasEnabled, CoroutineContinuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.adapter = adapter;
        this.id = id;
        this.subItem = subItem;
        this.isChecked = isChecked;
        this.wasEnabled = wasEnabled;
    }

    public final CoroutineContinuation create(CoroutineContinuation completion, Object value) {
        return new SubscriptionToggleTask(adapter, id, subItem, isChecked, wasEnabled, completion, kind);
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((SubscriptionToggleTask) create((CoroutineContinuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        subItem.setEnabled(isChecked);
        if (MmkvManager.encodeSubscription(id, subItem).isEmpty()) {
            subItem.setEnabled(wasEnabled);
        }
        adapter.updatingIds.remove(id);
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
