package unnamed;

/** One shared object: the state that UiStateSupplier hands out. No caller reads a member of it. */
public final class UiState {
}
