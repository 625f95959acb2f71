/*
 * Clock that runs one of three subscription or UI actions, chosen by the constructor used. Kind 0
 * checks ProfileManager state and then replaces a subscription's content through
 * SubscriptionReplaceTask, returning a SubscriptionParseResult. Kind 1 scrolls the main server
 * list toward a target, or runs a fallback clock when there is no target. Kind 2 hands the work to
 * the subscriptions activity. The untyped slots first, second and owner are cast back differently
 * for each kind.
 */
package unnamed;

import kotlin.Unit;

import android.util.Log;

import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.SubscriptionsActivity;

public final class SubscriptionTask2 implements Clock
{
    /**
     * For kind 0 these are the subscription id, the content and the update callback. For kind 1
     * they are the scroll target, the fallback clock and the main activity. For kind 2 they are
     * two strings plus the subscriptions activity as owner.
     */
    public final Object first;
    public final Object second;
    public final Object owner;
    public final int kind;
    public final boolean flag;
    
    public SubscriptionTask2(final Clock clock, final ScrollTarget target, final MainActivity activity, final boolean flag) {
        this.kind = 1;
        this.first = target;
        this.second = clock;
        this.owner = activity;
        this.flag = flag;
    }
    
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                final String subscriptionId = (String) this.first;
                final String content = (String) this.second;
                final UpdateCallback callback = (UpdateCallback) this.owner;
                final boolean recoveryComplete = ProfileManager.isRecoveryComplete(ProfileManager.INSTANCE, subscriptionId, 2);
                final ResultCode failure = ResultCode.FAILURE;
                final SubscriptionParseResult result;
                // Both early exits return a failure result with count 0. Incomplete recovery
                // passes true as the last argument, and an invalid regex filter passes false.
                if (!recoveryComplete) {
                    Log.e("Shadowrocket", "Cannot replace subscription while recovery is incomplete");
                    result = new SubscriptionParseResult(0, failure, true);
                } else if (!CloseableUtil.isValidRegex(ProfileManager.getSubscriptionFilter(subscriptionId))) {
                    Log.w("Shadowrocket", "Subscription contains an invalid regex filter: ".concat(subscriptionId));
                    result = new SubscriptionParseResult(0, failure, false);
                } else {
                    final String selection = ProfileManager.getCurrentSelection();
                    // A null selection is resolved as the empty string, but the raw value,
                    // possibly null, is kept alongside.
                    final SelectionState state = new SelectionState(ProfileManager.resolveSelection(selection == null ? "" : selection), selection);
                    final boolean flag = this.flag;
                    // Content is verified only when flag is false and the id is not blank.
                    // Example: flag false with id "abc" gives true, and flag true always gives
                    // false.
                    final boolean verifyContent = !flag && !StringUtils.isBlank(subscriptionId);
                    // Both counters start at 0 and are given to the task for it to update.
                    final Counter firstCounter = new Counter(0);
                    final Counter secondCounter = new Counter(0);
                    final SubscriptionReplaceTask task = new SubscriptionReplaceTask(verifyContent, content, subscriptionId, flag, state, callback, firstCounter, secondCounter);
                    result = (SubscriptionParseResult) task.invoke();
                }
                return result;
            }
            case 1: {
                final ScrollTarget target = (ScrollTarget) this.first;
                final Clock clock = (Clock) this.second;
                final MainActivity activity = (MainActivity) this.owner;
                // Without a target, the fallback clock runs at once if one is given.
                if (target == null) {
                    if (clock != null) {
                        clock.invoke();
                    }
                } else {
                    // Any scroll in progress is stopped first, and the pending scroll is posted to
                    // run on a later pass of the list's message queue.
                    activity.getBinding().serverList.stopScroll();
                    activity.getBinding().serverList.post(new PendingScrollTask(clock, target, activity, this.flag));
                }
                return Unit.INSTANCE;
            }
            default: {
                final SubscriptionsActivity activity = (SubscriptionsActivity) this.owner;
                activity.replaceSubscription((String) this.first, (String) this.second, this.flag);
                return Unit.INSTANCE;
            }
        }
    }
    
    /**
     * Note that the parameter order puts the flag between the two strings.
     */
    public SubscriptionTask2(final String first, final boolean flag, final String second, final UpdateCallback owner) {
        this.kind = 0;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.owner = owner;
    }
    
    public SubscriptionTask2(final SubscriptionsActivity owner, final String first, final String second, final boolean flag) {
        this.kind = 2;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }
}
