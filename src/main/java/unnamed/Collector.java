package unnamed;

public interface Collector {
    Object collect(FlowCollector collector, CoroutineContinuation continuation);
}
