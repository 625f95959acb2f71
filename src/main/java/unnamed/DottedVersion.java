/*
 * Holds a four-part dotted version parsed from a string and prints it back in the same form; kind
 * records which constructor built it.
 */
package unnamed;

public final class DottedVersion {
    public final int kind;
    public int major;
    public int minor;
    public int patch;
    public int build;

    public DottedVersion(String s) {
        this.kind = 0;
        String[] split = s.split("\\.");
        this.major = Integer.parseInt(split[0]);
        this.minor = Integer.parseInt(split[1]);
        this.patch = Integer.parseInt(split[2]);
        this.build = Integer.parseInt(split[3]);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return this.major + "." + this.minor + "." + this.patch + "." + this.build;
            default:
                return super.toString();
        }
    }

    public DottedVersion() {
        this.kind = 1;
    }
}
