/*
 * Mutable status made of a numeric code, a sub-code and a debug message. toString turns the code
 * into a ResponseCode through VALUES_BY_CODE.
 */
package unnamed;

public final class ResponseStatus {
    public int code;
    public int subCode;
    public String debugMessage;

    @Override
    public final String toString() {
        Integer codeKey = this.code;
        // unknown codes are reported as unspecified
        ResponseCode responseCode = !ResponseCode.VALUES_BY_CODE.containsKey(codeKey)
                ? ResponseCode.RESPONSE_CODE_UNSPECIFIED
                : (ResponseCode) ResponseCode.VALUES_BY_CODE.get(codeKey);
        return "Response Code: " + responseCode.toString() + ", Debug Message: " + this.debugMessage;
    }

    /**
     * Returns a builder rather than a status, preset with constructor argument 0, sub-code 0 and
     * an empty debug message.
     */
    public static ResponseStatusBuilder createDefault() {
        ResponseStatusBuilder builder = new ResponseStatusBuilder(0);
        builder.subCode = 0;
        builder.debugMessage = "";
        return builder;
    }

}
