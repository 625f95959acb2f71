package unnamed;

public abstract class ComponentRegistry2 {
   public static final ServiceGraph registry;

   static {
      JobContext job = JobFactory.newJob();
      CoroutineDispatcher defaultDispatcher = Dispatchers.Default;
      ScopeHandle scope = ScopeFactory.createScope(ContextUtils.combine(job, IoDispatcherHolder.INSTANCE));
      GraphCallback callback = new GraphCallback(13);
      GraphFactory factory = new GraphFactory(24);
      ServiceGraph graph = new ServiceGraph();
      graph.scope = scope;
      graph.callback = callback;
      graph.factory = factory;
      graph.lock = new Object();
      registry = graph;
   }
}
