/*
 * Pulls the port number out of an "address already in use" listen error, looking in an exception
 * or its cause chain, and returns null when nothing matches.
 */
package unnamed;

public abstract class BindErrorPortParser {

    public static final Base64Codec PORT_IN_USE_PATTERN = new Base64Codec(0, "listen (?:tcp|udp)[46]? [^\\s]+:([0-9]{1,5}): bind: address already in use");

    // Walks the exception and up to seven of its causes looking for a bind conflict message.
    public static Integer parseBindPort(Exception err) {
        Throwable e = err;
        for (int i = 0; i < 8; i++) {
            if (e == null) {
                return null;
            }
            String message = e.getMessage();
            // A null message becomes empty, so the match simply fails and the walk moves on to the
            // cause.
            if (message == null) {
                message = "";
            }
            RegexMatch match = PORT_IN_USE_PATTERN.find(message);
            if (match != null) {
                GroupValueList groups = match.getGroupValues();
                String portText = (String) groups.get(1);
                if (portText != null) {
                    Number number = NumberParser.parse(10, portText);
                    if (number != null) {
                        int value = number.intValue();
                        // The regex allows values such as 0 or 99999, so anything outside 1 to
                        // 65535 is rejected here and the search goes on to the cause.
                        if (1 > value || value >= 65536) {
                            number = null;
                        }
                        if (number != null) {
                            return Integer.valueOf(number.intValue());
                        }
                    }
                }
            }
            Throwable cause = e.getCause();
            // A missing cause, or a cause that is the exception itself, ends the walk, which stops
            // a loop on a self-referencing chain.
            if (cause != null && cause != e) {
                e = cause;
            } else {
                e = null;
            }
        }
        return null;
    }
}
