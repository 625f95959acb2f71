package unnamed;

import java.nio.charset.StandardCharsets;

/** Reads a stored proof record (see Ticket.proofKey); null when it is not one. */
public final class ProofParser {
    public static Ticket parse(String record) {
        try {
            String[] halves = record.trim().split("\\.");
            if (halves.length != 2) return null;
            String[] f = new String(Ticket.codec.decode(halves[0]), StandardCharsets.UTF_8).split("\\|", -1);
            byte[] sig = Ticket.codec.decode(halves[1]);
            if (f.length == 3 && f[0].equals("premium-v2") && f[1].equals("org.example.app")) return new Ticket(2, Long.parseLong(f[2]), 0L, null, sig);
            if (f.length == 5 && f[0].equals("premium-v3") && f[1].equals("org.example.app")) return new Ticket(3, Long.parseLong(f[2]), Long.parseLong(f[3]), f[4], sig);
        } catch (RuntimeException ignored) {
        }
        return null;
    }
}
