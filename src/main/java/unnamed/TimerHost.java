package unnamed;

public interface TimerHost {
    Object clock();
}
