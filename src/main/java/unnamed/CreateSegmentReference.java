/*
 * Wraps SemaphoreKt.createSegment as a shared two-argument function reference. invoke unboxes the
 * first argument to a long id and builds a new SemaphoreSegment linked to the previous segment
 * passed as the second argument.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CreateSegmentReference extends FunctionReferenceImpl implements SuspendFunction2 {
    /**
     * The arity and JVM signature describe the referenced function and must stay in step with what
     * invoke accepts.
     */
    public static final CreateSegmentReference INSTANCE = new CreateSegmentReference(2, SemaphoreKt.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public CreateSegmentReference(int arity, Class owner, String name, String prototype, int flags) {
        super(arity, owner, name, prototype, flags);
    }

    @Override
    public final Object invoke(Object l1, Object p1) {
        // The id may arrive as any boxed Number. A non-Number first argument or a non-segment
        // second argument raises ClassCastException.
        long l = ((Number) l1).longValue();
        SemaphoreSegment prev = (SemaphoreSegment) p1;
        return new SemaphoreSegment(l, prev, 0);
    }
}
