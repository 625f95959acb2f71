package unnamed;

/** One shared object: the payload that SingletonProvider hands out. No caller reads a member of it. */
public final class Payload {
}
