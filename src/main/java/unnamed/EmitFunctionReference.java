/*
 * A Kotlin function reference of arity 3 to ValueCollector.emit, shared through INSTANCE. invoke
 * treats its first argument as the collector, forwards the value and continuation to emit, and
 * returns emit's result.
 */
package unnamed;

public final class EmitFunctionReference extends kotlin.jvm.internal.FunctionReferenceImpl implements Function32 {
    public static final EmitFunctionReference INSTANCE = new EmitFunctionReference(3, ValueCollector.class, "emit",
            "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitFunctionReference(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ((ValueCollector)obj).emit(obj2, (CoroutineContinuation)obj3);
    }
}
