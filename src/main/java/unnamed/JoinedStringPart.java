/*
 * Carries three string arrays and two strings, and serializes them in a fixed order through the
 * StringSerializer append helpers.
 */
package unnamed;

public final class JoinedStringPart extends StringSerializer {
    public final String[] metaNames;
    public final String[] values;
    public final String[] metaTypes;
    public final String shortDeviceName;
    public final String xorByteValue;

    public JoinedStringPart(String[] metaNames, String[] values, String[] metaTypes, String shortDeviceName, String xorByteValue) {
        super(2, 3);
        this.metaNames = metaNames;
        this.values = values;
        this.metaTypes = metaTypes;
        this.shortDeviceName = shortDeviceName;
        this.xorByteValue = xorByteValue;
    }

    @Override
    public final String serialize() {
        // Fields go out in declaration order, arrays first and then the two single strings, so
        // reordering these calls changes the output format; 30 is only the starting capacity and
        // the builder grows as needed.
        StringBuilder stringBuilder = new StringBuilder(30);
        StringSerializer.appendArray(this.metaNames, stringBuilder);
        StringSerializer.appendArray(this.values, stringBuilder);
        StringSerializer.appendArray(this.metaTypes, stringBuilder);
        StringSerializer.appendValue(this.shortDeviceName, stringBuilder);
        StringSerializer.appendValue(this.xorByteValue, stringBuilder);
        return stringBuilder.toString();
    }
}
