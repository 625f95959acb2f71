package unnamed;

/** One shared object: the instance that ProviderSingleton hands out. No caller reads a member of it. */
public final class ProviderInstance {
}
