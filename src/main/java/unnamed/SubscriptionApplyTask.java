package unnamed;

import com.belvetec.ang.dto.SubscriptionItem;

/** Applies a downloaded subscription body (Base64 or plain links) to its subscription, replacing its servers. */
public final class SubscriptionApplyTask implements Clock {
    public final int kind;
    public final String subscriptionId;
    public final SubscriptionItem item;
    public final FetchResult fetched;

    public SubscriptionApplyTask(int kind, String subscriptionId, SubscriptionItem item, FetchResult fetched) {
        this.kind = kind; this.subscriptionId = subscriptionId; this.item = item; this.fetched = fetched;
    }

    @Override
    public Object invoke() {
        UpdateCallback tracker = new UpdateCallback();
        SubscriptionParseResult result = (SubscriptionParseResult) new SubscriptionTask2(subscriptionId, false, fetched.a, tracker).invoke();
        if (result.isSuccess() ? tracker.b : tracker.d || tracker.c) ConfigParser.requestListFullNotice();
        return result;
    }
}
