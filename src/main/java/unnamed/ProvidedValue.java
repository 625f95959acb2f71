package unnamed;

/** One shared object: the value that ProvidedValueSupplier hands out. No caller reads a member of it. */
public final class ProvidedValue {
}
