package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class WarningLogger {
    public static final Set<String> loggedMessages = new HashSet<>();
}
