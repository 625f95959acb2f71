package unnamed;

import com.valrero.proxy.R;

public final class ConfigResultCoroutine extends tj4 implements om1 {
    public final int mode;
    public final ProfileOwner host;
    public final fn3 result;

    public ConfigResultCoroutine(fn3 result, ProfileOwner host, wi0 continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.result = result;
        this.host = host;
    }

    @Override
    public final wi0 create(wi0 continuation, Object obj) {
        int i = this.mode;
        return switch (i) {
            case 0 -> new ConfigResultCoroutine(this.result, this.host, continuation, 0);
            default -> new ConfigResultCoroutine(this.result, this.host, continuation, 1);
        };
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        st4 unit = st4.a;
        dk0 coroutineScope = (dk0) obj;
        wi0 coroutineContinuation = (wi0) obj2;
        switch (i) {
            case 0:
                ((ConfigResultCoroutine) create(coroutineContinuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            default:
                ((ConfigResultCoroutine) create(coroutineContinuation, coroutineScope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.mode;
        st4 unit = st4.a;
        fn3 ref = this.result;
        ProfileOwner owner = this.host;
        switch (i) {
            case 0:
                i16.Y(obj);
                if (!ref.a) {
                    ToastUtils.showResource(owner.activity, R.string.toast_failure);
                    owner.activity.getModel().reload();
                } else {
                    owner.activity.handleSuccess();
                }
                return unit;
            default:
                i16.Y(obj);
                if (!ref.a) {
                    ToastUtils.showResource(owner.activity, R.string.toast_failure);
                }
                owner.activity.getModel().reload();
                return unit;
        }
    }
}
