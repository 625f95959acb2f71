package unnamed;

import java.util.Set;

/** Outbound tags that a name in a chain or rule may be without being a stored server. */
public final class ReservedNames {
    public static final Set<String> VALUES = Set.of("proxy", "direct", "block");

    private ReservedNames() { }
}
