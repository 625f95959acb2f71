package unnamed;

public interface AppOpenAdCallback extends AdPresenter {
}
