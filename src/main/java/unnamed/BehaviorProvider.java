package unnamed;

public interface BehaviorProvider {
   Behavior getBehavior();
}
