package unnamed;
public final class d12 {
    /** Escapes bytes for text form: named escapes, printable ASCII as is, the rest as octal. */
    public static String n(c10 bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes.a) {
            switch (b) {
                case 7: sb.append("\\a"); break;
                case 8: sb.append("\\b"); break;
                case 9: sb.append("\\t"); break;
                case 10: sb.append("\\n"); break;
                case 11: sb.append("\\v"); break;
                case 12: sb.append("\\f"); break;
                case 13: sb.append("\\r"); break;
                case 34: sb.append("\\\""); break;
                case 39: sb.append("\\'"); break;
                case 92: sb.append("\\\\"); break;
                default:
                    if (b >= 32 && b <= 126) sb.append((char) b);
                    else sb.append('\\').append((char) ('0' + ((b >>> 6) & 3))).append((char) ('0' + ((b >>> 3) & 7))).append((char) ('0' + (b & 7)));
            }
        }
        return sb.toString();
    }
}
