/*
 * Adapts DnsResolver callbacks into one completion call. A zero response code with a non-empty
 * answer list is passed on as an Outcome of the list. Any other answer, or a resolver exception,
 * becomes an Outcome wrapping an OutcomeFailure.
 */
package unnamed;

import android.net.DnsResolver;

import java.net.UnknownHostException;
import java.util.Collection;
import java.util.List;

/**
 * DnsResolver 回调: 将解析结果或错误转交给完成回调.
 */
public final class DnsAnswerCallback implements DnsResolver.Callback {
    public final CallbackDispatcher completion;

    public DnsAnswerCallback(CallbackDispatcher completion) {
        this.completion = completion;
    }

    @Override
    public final void onAnswer(Object answer, int rcode) {
        List answers = (List) answer;
        // getClass throws NullPointerException on a null answer before any check below.
        answers.getClass();

        // A zero code with an empty list still counts as failure and is reported as an
        // UnknownHostException built from the code.
        if (rcode == 0 && !((Collection) answers).isEmpty()) {
            completion.invoke(new Outcome(answers));
            return;
        }

        Throwable err = new UnknownHostException(StringHelpers.concatIntString(rcode, "System DNS response code "));
        Object fail = new OutcomeFailure(err);

        completion.invoke(new Outcome(fail));
    }

    @Override
    public final void onError(DnsResolver.DnsException error) {
        error.getClass();

        // The DnsException is passed through SchedulerHolder.unwrap before wrapping, so the
        // failure may hold a different Throwable than the one received.
        Throwable unwrapped = SchedulerHolder.unwrap(error);

        Object fail = new OutcomeFailure(unwrapped);

        completion.invoke(new Outcome(fail));
    }
}
