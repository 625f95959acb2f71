/*
 * Formats the time measured by a ChannelFactory ticker as a short human-readable string. start()
 * records the ticker's reading and marks the watch as running. toString() then adds the time since
 * that reading to the stored elapsedNanos total. It scales the result to the largest time unit
 * that holds at least one whole unit and prints four significant digits.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Stopwatch {
    public final ChannelFactory ticker;
    public boolean running;
    public long startNanos, elapsedNanos;

    /**
     * A null ticker goes to Intrinsics.checkNotNullParameter; the following throw null raises a
     * NullPointerException if that call ever returns.
     */
    public Stopwatch(ChannelFactory ticker) {
        if (ticker == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ticker, "ticker");
            throw null;
        }
        this.ticker = ticker;
    }

    public final void start() {
        if (running) {
            // A second start() while running goes to checkState and returns, so startNanos keeps
            // its first reading.
            Preconditions.checkState("This stopwatch is already running.");
            return;
        }
        running = true;
        startNanos = ticker.elapsedNanos();
    }

    @Override
    public final String toString() {
        // While running, the current run (ticker reading minus startNanos) is added to the stored
        // total; when stopped, only the stored total counts.
        long nanos = running ? ticker.elapsedNanos() - startNanos + elapsedNanos : elapsedNanos;
        TimeUnit unit;
        // The checks go from largest to smallest unit and the first with a nonzero quotient wins,
        // e.g. 1,500,000 ns fails days through seconds and picks MILLISECONDS.
        if (nanos / 86400000000000L > 0L) {
            unit = TimeUnit.DAYS;
        } else if (nanos / 3600000000000L > 0L) {
            unit = TimeUnit.HOURS;
        } else if (nanos / 60000000000L > 0L) {
            unit = TimeUnit.MINUTES;
        } else if (nanos / 1000000000L > 0L) {
            unit = TimeUnit.SECONDS;
        } else if (nanos / 1000000L > 0L) {
            unit = TimeUnit.MILLISECONDS;
        } else if (nanos / 1000L > 0L) {
            unit = TimeUnit.MICROSECONDS;
        } else {
            unit = TimeUnit.NANOSECONDS;
        }
        // Divides by the unit's length in nanoseconds, e.g. 1,500,000 / 1,000,000 = 1.5.
        double value = (double) nanos / TimeUnit.NANOSECONDS.convert(1L, unit);
        // Locale.ROOT keeps the decimal point a dot; "%.4g" gives four significant digits, so 1.5
        // becomes "1.500" and the result reads "1.500 ms".
        String formatted = String.format(Locale.ROOT, "%.4g", value);
        String abbr;
        switch (unit) {
            case DAYS -> abbr = "d";
            case HOURS -> abbr = "h";
            case MINUTES -> abbr = "min";
            case SECONDS -> abbr = "s";
            case MILLISECONDS -> abbr = "ms";
            case MICROSECONDS -> abbr = "\u03bcs";
            case NANOSECONDS -> abbr = "ns";
            default -> throw new AssertionError();
        }
        return UrlFormatter.concat3(formatted, " ", abbr);
    }
}
