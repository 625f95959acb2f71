package unnamed;

public interface EventListener2 extends AdPresenter, PairCallback {

	@Override
	default void onPair(String first, String second) {
		first.getClass();
	}
}
