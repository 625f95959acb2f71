/*
 * Record of three consent strings and a GDPR flag that serializes into text through the base
 * record's field appender.
 */
package unnamed;

public final class ConsentInfo extends SerializedRecord {
    public final String consentString;
    public final String vendorString;
    public final String purposeString;
    public final boolean gdprApplies;

    /**
     * The parameter order takes vendorString before consentString, which is the reverse of the
     * field order.
     */
    public ConsentInfo(String vendorString, String consentString, String purposeString, boolean gdprApplies) {
        super(10, 3);
        this.consentString = consentString;
        this.vendorString = vendorString;
        this.purposeString = purposeString;
        this.gdprApplies = gdprApplies;
    }

    @Override
    public final String serialize() {
        StringBuilder stringBuilder = new StringBuilder(80);
        // Fields go in a fixed order: consent, vendor, purpose, then the flag as "true" or
        // "false". Any reader must follow the same order.
        SerializedRecord.appendField(this.consentString, stringBuilder);
        SerializedRecord.appendField(this.vendorString, stringBuilder);
        SerializedRecord.appendField(this.purposeString, stringBuilder);
        SerializedRecord.appendField(Boolean.toString(this.gdprApplies), stringBuilder);
        return stringBuilder.toString();
    }
}
