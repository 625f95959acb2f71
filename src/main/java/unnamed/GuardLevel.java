package unnamed;

/** How full the descriptor table is: below 80 %, from 80 %, from 90 % of the soft limit, or not known. */
public enum GuardLevel {
    NORMAL,
    REPORT,
    GUARD,
    UNKNOWN
}
