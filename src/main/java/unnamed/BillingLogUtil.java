/*
 * Builds billing log payloads and short exception descriptions. Each helper catches its own
 * errors, logs a warning through BillingLog under the "BillingLogger" tag, and returns null, so
 * callers must accept a null result. The two payload builders fill builders field by field and set
 * optional fields only when they differ from their zero or unspecified value.
 */
package unnamed;

public abstract class BillingLogUtil {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Joins the exception's simple class name and message with a colon and cuts the result to 40
     * characters. It returns null for null input. A null message becomes empty, which leaves a
     * trailing colon. Example: an IllegalStateException with message "timeout" gives
     * "IllegalStateException:timeout", 29 characters, which is kept whole; a longer result keeps
     * only its first 40 characters.
     */
    public static String describeException(Exception ex) {
        if (ex == null) {
            return null;
        }
        try {
            String simpleName = ex.getClass().getSimpleName();
            String message = ex.getMessage();
            if (message == null) {
                message = "";
            }
            String sb = simpleName + ":" + message;
            if (sb.length() > 40) {
                return sb.substring(0, 40);
            }
            return sb;
        } catch (Throwable e) {
            BillingLog.warn("BillingLogger", "Unable to get truncated exception info", e);
            return null;
        }
    }

    /**
     * Code and message are always set. subCode and responseCode are set only when nonzero,
     * debugInfo only when non-null, and broadcastAction only when not UNSPECIFIED. Duration is
     * always set. A null billingStatus or broadcastAction throws inside the try, which is caught,
     * so the method returns null. Every direct write to an instance is preceded by copyOnWrite;
     * keep that pairing when adding fields.
     */
    public static LogEvent createLogPayload(int responseCode, int durationMs, ResponseStatus billingStatus, String debugInfo, BroadcastAction broadcastAction) {
        try {
            BillingResultDetailsBuilder m = BillingResultDetails.newBuilder();
            int code = billingStatus.code;
            m.copyOnWrite();
            BillingResultDetails.setCode((BillingResultDetails) m.instance, code);
            String message = billingStatus.message;
            m.copyOnWrite();
            BillingResultDetails.setMessage((BillingResultDetails) m.instance, message);
            int subCode = billingStatus.subCode;
            if (subCode != 0) {
                m.copyOnWrite();
                BillingResultDetails.setSubCode((BillingResultDetails) m.instance, subCode);
            }
            if (responseCode != 0) {
                m.copyOnWrite();
                BillingResultDetails.setResponseCode((BillingResultDetails) m.instance, responseCode);
            }
            if (debugInfo != null) {
                m.copyOnWrite();
                BillingResultDetails.setDebugInfo((BillingResultDetails) m.instance, debugInfo);
            }
            LogEventBuilder event = LogEvent.newBuilder();
            event.setDetails(m);
            event.copyOnWrite();
            LogEvent.setDuration((LogEvent) event.instance, durationMs);
            if (!broadcastAction.equals(BroadcastAction.BROADCAST_ACTION_UNSPECIFIED)) {
                event.copyOnWrite();
                LogEvent.setBroadcastAction((LogEvent) event.instance, broadcastAction);
            }
            return (LogEvent) event.build();
        } catch (Throwable ex) {
            BillingLog.warn("BillingLogger", "Unable to create logging payload", ex);
            return null;
        }
    }

    /**
     * Sets the saved response code, even when it is 0, and sets the broadcast action unless it is
     * UNSPECIFIED. Only Exception is caught here, not Throwable as in createLogPayload, so an
     * Error thrown while building propagates to the caller.
     */
    public static ResponseLogEvent createBillingLogPayload(int savedResponseCode, BroadcastAction broadcastAction) {
        try {
            ResponseLogEventBuilder m = ResponseLogEvent.newBuilder();
            m.copyOnWrite();
            ResponseLogEvent.setResponseCode((ResponseLogEvent) m.instance, savedResponseCode);
            if (!broadcastAction.equals(BroadcastAction.BROADCAST_ACTION_UNSPECIFIED)) {
                m.copyOnWrite();
                ResponseLogEvent.setBroadcastAction((ResponseLogEvent) m.instance, broadcastAction);
            }
            return (ResponseLogEvent) m.build();
        } catch (Exception e) {
            BillingLog.warn("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }
}
