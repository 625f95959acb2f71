package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspend lambda whose job is chosen by {@code kind}. Case 9 runs once the launcher opens: it records
 * the user's locale as the "user_locale" user property of the app's analytics.
 */
public final class MultiTaskSuspendLambda extends SuspendLambda implements SuspendFunction2 {
    private final Object first;
    private final Object second;
    private final int kind;

    public MultiTaskSuspendLambda(Object first, Object second, Continuation completion, int kind) {
        super(2, completion);
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public CoroutineContinuation create(CoroutineContinuation completion, Object value) {
        return new MultiTaskSuspendLambda(first, second, completion, kind);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((MultiTaskSuspendLambda) create((CoroutineContinuation) p2, p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        switch (kind) {
            case 9: {
                Locale locale = (Locale) second;
                if (locale != null) {
                    FirebaseAnalytics.getInstance((Context) first).setUserProperty("user_locale", locale.toLanguageTag());
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
