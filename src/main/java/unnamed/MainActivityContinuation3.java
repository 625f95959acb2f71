/*
 * Suspension frame for MainActivity.performSuspending: on resume it saves the result, sets label's
 * top bit and calls performSuspending again with null arguments and this frame.
 */
package unnamed;

import com.belvetec.ang.ui.MainActivity;

public final class MainActivityContinuation3 extends ContinuationFrame {
    public Object result;

    public int label;

    public final MainActivity activity;

    public MainActivityContinuation3(MainActivity activity, ContinuationFrame completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        int state = MainActivity.staticState;
        return activity.performSuspending(null, null, null, null, this);
    }

}
