/*
 * A continuation frame whose fields carry state across suspensions; its invokeSuspend re-enters
 * Refresher.refresh with this frame as the last argument and nulls for the other four.
 */
package unnamed;

import java.util.List;

public final class ResumeContinuation2 extends ContinuationFrame {
    public int I$0;
    public int I$1;
    public int I$2;
    public Object result;
    public int resultFlags;
    public TaskDispatcher dispatcher;
    public ResumeHost owner;
    public SessionState session;
    public ConfigKeys config;
    public List entries;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets the sign bit of resultFlags and keeps its other bits.
        this.resultFlags |= Integer.MIN_VALUE;
        return Refresher.refresh(null, null, null, null, this);
    }

    public ResumeContinuation2(CoroutineContinuation completion) {
        super(completion);
    }
}
