/*
 * Pattern capturing a three-digit code after "status code" in text, plus retryable statuses.
 */
package unnamed;

import java.util.Set;

public abstract class HttpStatusCodes {
    public static final kotlin.text.Regex STATUS_CODE_PATTERN = new kotlin.text.Regex("status code\\s+(\\d{3})");
    public static final Set RETRYABLE_STATUS_CODES = ArraysUtil.toSet(new Integer[]{408, 425, 429});
}
