/*
 * Works out the running Java major version once, when the class loads, from the java.version
 * system property, and exposes it as majorVersion.
 */
package unnamed;

public abstract class JavaVersion {
    public static final int majorVersion;

    static {
        String version = System.getProperty("java.version");
        int index = 0;

        int major;
        try {
            String[] parts = version.split("[._]", 3);
            major = Integer.parseInt(parts[0]);
            // A legacy string such as 1.8.0_292 splits into 1, 8 and 0_292, so the second part is
            // taken and major becomes 8; for 17.0.2 the first part, 17, stands.
            if (major == 1 && parts.length > 1) {
                major = Integer.parseInt(parts[1]);
            }
        } catch (NumberFormatException e) {
            major = -1;
        }

        // Fall back to the leading digits of the version string.
        if (major == -1) {
            major = -1;
            // For a string such as 11-ea the split leaves 11-ea whole, which fails to parse;
            // reading digits up to the first non-digit gives 11 instead, and an empty digit run
            // throws again and keeps -1.
            try {
                StringBuilder digits = new StringBuilder();

                for (; index < version.length(); ++index) {
                    char c = version.charAt(index);
                    if (!Character.isDigit(c)) {
                        break;
                    }

                    digits.append(c);
                }

                major = Integer.parseInt(digits.toString());
            } catch (NumberFormatException e) {
                // Leaves -1 so that the default below applies.
            }
        }

        // When both parsers fail, for example on a string that starts with a letter, the value
        // defaults to 6.
        majorVersion = major == -1 ? 6 : major;
    }
}
