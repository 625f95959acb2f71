package unnamed;

public abstract class ScopeHolder
{
    public static final FlowState state;
    
    static {
        state = new FlowState(Refresher.create(KeyManagerBase.plus(Jobs.newJob(), IoDispatcherHolder.IO)), new ScopeAction(0));
    }
}
