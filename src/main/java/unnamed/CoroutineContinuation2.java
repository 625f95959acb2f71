/*
 * Continuation for a FlowRunner call. Its public fields hold the values kept across suspension.
 * When it resumes, it stores the result and calls FlowRunner.execute again, passing itself as the
 * only non-null argument.
 */
package unnamed;

import kotlinx.coroutines.Job;

public final class CoroutineContinuation2 extends ContinuationBase
{

    public int counter;
    public FlowRunner runner;
    public Object lastValue;
    public FlowSource flow;
    public ValueCollector collector;
    public Job job;
    public Stepper stepper;
    public Accumulator accumulator;
    public final FlowRunner outer;
    public Object result;
    public int suspendFlags;

    public CoroutineContinuation2(FlowRunner flowRunner, ContinuationBase continuation)
    {
        super(continuation);
        outer = flowRunner;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.result = result;
        // Sets the top bit of suspendFlags before re-entering. The other six arguments are null,
        // so execute has only this object's fields to work with.
        suspendFlags |= 0x80000000;
        return FlowRunner.execute(outer, null, null, null, null, null, null, this);
    }
}
