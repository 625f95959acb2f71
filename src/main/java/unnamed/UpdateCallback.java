package unnamed;

/**
 * Collects, for one import, whether the server list hit its cap: b when lines were skipped after a
 * successful parse, c and d when they were skipped or nothing could be stored on a failed one.
 */
public final class UpdateCallback {
    public boolean b;
    public boolean c;
    public boolean d;

    /** Notes the counts of a finished parse (accepted lines, imported profiles, lines skipped for the cap) and passes the result on. */
    public final SubscriptionParseResult b(SubscriptionParseResult result, int accepted, int imported, int skipped) {
        if (skipped > 0) {
            if (result.isSuccess()) b = true; else c = true;
        }
        if (!result.isSuccess() && accepted == 0 && skipped > 0) d = true;
        return result;
    }
}
