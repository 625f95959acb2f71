package unnamed;

/** One shared object: the instance that ProviderHolder hands out. No caller reads a member of it. */
public final class ProvidedInstance {
}
