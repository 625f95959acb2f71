/*
 * Checks JSON responses from an external account service before the app uses them.
 * parseActionResult parses the body with the shared parser, then applies a rule set chosen by the
 * action tag, and returns either SuccessResult2 wrapping the response or UnavailableResult with an
 * error code and a retry delay. The rule sets reuse isAccountActive for account-state consistency
 * and isValidCapabilities for the order scope, scope id and package list. isDualEmailAllowed and
 * matchesCapabilities apply the same checks to data that has already been parsed. Every member is
 * static.
 */
package unnamed;

import kotlin.Result.Failure;

import com.belvetec.ang.external.ExternalAccountCapabilities;
import com.belvetec.ang.external.ExternalAccountOrder;
import com.belvetec.ang.external.ExternalAccountResponse;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public abstract class ExternalAccountValidator {

    /**
     * Shared by every parseActionResult call; a parse error is caught there and turned into an
     * unavailable result.
     */
    public static final JsonParser2 jsonParser = new JsonParser2();

    /**
     * Checked against order numbers, both for each entry of an orders list and in an order_code
     * response.
     */
    public static final Base64Codec idMatcher = new Base64Codec("");

    /**
     * Checked against the order code of an order_code response.
     */
    public static final Base64Codec codeMatcher = new Base64Codec("");

    /**
     * Returns true only when the response is present and consistent per isAccountActive, is marked
     * active, and has capabilities with emailChange set to dual_email, a valid scope triple and
     * scope packages that pass the final membership check. Its activeUntil must also be strictly
     * later than nowMillis, with a missing value counted as 0, so activeUntil 1000 with nowMillis
     * 1000 is rejected.
     */
    public static boolean isDualEmailAllowed(ExternalAccountResponse externalAccountResponse, long nowMillis) {
        if (externalAccountResponse == null) {
            return false;
        }
        ExternalAccountCapabilities capabilities = externalAccountResponse.getCapabilities();
        if (capabilities == null || !isAccountActive(externalAccountResponse) || !CheckUtils.areEqual(externalAccountResponse.getActive(), Boolean.TRUE)) {
            return false;
        }
        Long activeUntil = externalAccountResponse.getActiveUntil();
        if ((activeUntil != null ? activeUntil.longValue() : 0L) <= nowMillis || !CheckUtils.areEqual(capabilities.getEmailChange(), "dual_email") || !isValidCapabilities(capabilities.getOrderScope(), capabilities.getScopeId(), capabilities.getScopePackages())) {
            return false;
        }
        List<String> scopePackages = capabilities.getScopePackages();
        return scopePackages != null && scopePackages.contains("");
    }

    /**
     * Trims the input and accepts it only if the trimmed length is 3 to 254 and the whole string
     * matches the identifier pattern; otherwise it returns null. For example, "  ab " trims to
     * length 2 and yields null.
     */
    public static String sanitizeIdentifier(String str) {
        String trimmed = StringUtils.trim(str).toString();
        int length = trimmed.length();
        if (3 <= length && length < 255) {
            Pattern identifierPattern = Pattern.compile("");
            identifierPattern.getClass();
            if (identifierPattern.matcher(trimmed).matches()) {
                return trimmed;
            }
        }
        return null;
    }

    public static ApiResult2 parseActionResult(int statusCode, String tag, String jsonString) {
        Object failure;
        tag.getClass();
        // Blank bodies and bodies over 262144 characters are rejected before parsing, so the
        // parser never sees oversized input.
        if (StringUtils.isBlank(jsonString) || jsonString.length() > 262144) {
            return new UnavailableResult("unavailable");
        }
        try {
            // Any Throwable from parsing becomes a Failure, which the next line maps to null and
            // then to an unavailable result.
            failure = (ExternalAccountResponse) jsonParser.fromJson(ExternalAccountResponse.class, jsonString);
        } catch (Throwable error) {
            failure = new Failure(error);
        }
        ExternalAccountResponse externalAccountResponse = failure instanceof Failure ? null : (ExternalAccountResponse) failure;
        if (externalAccountResponse == null) {
            return new UnavailableResult("unavailable");
        }
        boolean valid = false;
        // Only 2xx statuses go through the per-tag checks; every other status falls through to the
        // error path below.
        if (200 <= statusCode && statusCode < 300) {
            // The actions label lets a failing order check leave the whole switch from inside the
            // loop. Each case confirms the tag with equals after the hash match, so an unknown tag
            // leaves valid false.
            actions:
            switch (tag.hashCode()) {
                case -2096285486:
                    // Needs a consistent account state, a non-negative changeCount and a non-blank
                    // scopeId.
                    if (tag.equals("confirm_email_change") && isAccountActive(externalAccountResponse) && externalAccountResponse.getChangeCount() != null && externalAccountResponse.getChangeCount().intValue() >= 0) {
                        String scopeId = externalAccountResponse.getScopeId();
                        if (scopeId != null && !StringUtils.isBlank(scopeId)) {
                            valid = true;
                            break;
                        }
                    }
                    break;
                case -1097329270:
                    // The logout, status and verify_email_code tags only require a consistent
                    // account state per isAccountActive.
                    if (tag.equals("logout")) {
                        valid = isAccountActive(externalAccountResponse);
                        break;
                    }
                    break;
                case -1008770331:
                    // The orders list must be non-null and hold at most 100 entries; an empty list
                    // passes the loop and goes straight to the cursor check.
                    if (tag.equals("orders") && externalAccountResponse.getOrders() != null && externalAccountResponse.getOrders().size() <= 100) {
                        // Every order has to pass; a single invalid one rejects the whole response.
                        for (ExternalAccountOrder externalAccountOrder : externalAccountResponse.getOrders()) {
                            // A null order skips every check and reaches the labeled break, so it
                            // rejects the response just as an invalid order does.
                            if (externalAccountOrder != null) {
                                String orderNo = externalAccountOrder.getOrderNo();
                                if (orderNo != null && idMatcher.matches(orderNo)) {
                                    String productId = externalAccountOrder.getProductId();
                                    if (productId != null) {
                                        Pattern productIdPattern = Pattern.compile("");
                                        productIdPattern.getClass();
                                        if (productIdPattern.matcher(productId).matches()) {
                                            String amountCny = externalAccountOrder.getAmountCny();
                                            if (amountCny != null) {
                                                Pattern amountPattern = Pattern.compile("");
                                                amountPattern.getClass();
                                                if (amountPattern.matcher(amountCny).matches()) {
                                                    String channel = externalAccountOrder.getChannel();
                                                    if (channel != null) {
                                                        Pattern channelPattern = Pattern.compile("");
                                                        channelPattern.getClass();
                                                        // Status must be pending, paid or refunded, and
                                                        // createdAt must be positive. paidAt must be
                                                        // positive when present, while expiresAt may be zero
                                                        // or more when present.
                                                        if (channelPattern.matcher(channel).matches() && ListUtil.contains(ArraysUtil.asList(new String[]{"pending", "paid", "refunded"}), externalAccountOrder.getStatus())
                                                                && externalAccountOrder.getCreatedAtMillis() > 0
                                                                && (externalAccountOrder.getPaidAtMillis() == null || externalAccountOrder.getPaidAtMillis().longValue() > 0)
                                                                && (externalAccountOrder.getExpiresAtMillis() == null || externalAccountOrder.getExpiresAtMillis().longValue() >= 0)) {
                                                            // An order that clears every nested check moves on
                                                            // here; any other order drops out to the labeled
                                                            // break below.
                                                            continue;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Leaves the switch with valid still false.
                            break actions;
                        }
                        // The cursor is optional, but when present it must be 1 to 2048 characters
                        // long, so a zero-length cursor is rejected.
                        if (externalAccountResponse.getNextCursor() != null) {
                            int length = externalAccountResponse.getNextCursor().length();
                            if (1 > length || length >= 2049) {
                                // This break exits the switch and skips valid = true.
                                break;
                            }
                        }
                        valid = true;
                    }
                    break;
                case -892481550:
                    if (tag.equals("status")) {
                        valid = isAccountActive(externalAccountResponse);
                        break;
                    }
                    break;
                case 253883446:
                    if (tag.equals("verify_email_code")) {
                        valid = isAccountActive(externalAccountResponse);
                        break;
                    }
                    break;
                case 355407203:
                    // Requires a newEmail that matches the pattern, a non-blank requestId and
                    // requestToken, a valid scope triple taken from the response itself, a
                    // positive codeExpiresAt and a retryAfterSeconds of 0 to 86400.
                    if (tag.equals("request_email_change")) {
                        String newEmail = externalAccountResponse.getNewEmail();
                        if (newEmail != null) {
                            Pattern newEmailPattern = Pattern.compile("");
                            newEmailPattern.getClass();
                            if (newEmailPattern.matcher(newEmail).matches()) {
                                String requestId = externalAccountResponse.getRequestId();
                                if (requestId != null && !StringUtils.isBlank(requestId)) {
                                    String requestToken = externalAccountResponse.getRequestToken();
                                    if (requestToken != null && !StringUtils.isBlank(requestToken) && isValidCapabilities(externalAccountResponse.getOrderScope(), externalAccountResponse.getScopeId(), externalAccountResponse.getScopePackages())) {
                                        Long codeExpiresAt = externalAccountResponse.getCodeExpiresAt();
                                        // The bound 86401 is exclusive, so a retry delay of
                                        // exactly 86400 seconds, one day, is the longest accepted;
                                        // a missing codeExpiresAt counts as 0 and fails.
                                        if ((codeExpiresAt != null ? codeExpiresAt.longValue() : 0L) > 0 && externalAccountResponse.getRetryAfterSeconds() != null && externalAccountResponse.getRetryAfterSeconds().intValue() >= 0 && externalAccountResponse.getRetryAfterSeconds().intValue() < 86401) {
                                            valid = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 755908670:
                    // Both the order number and the order code must be present and pass their
                    // matchers.
                    if (tag.equals("order_code")) {
                        String orderNo = externalAccountResponse.getOrderNo();
                        if (orderNo != null && idMatcher.matches(orderNo)) {
                            String orderCode = externalAccountResponse.getOrderCode();
                            if (orderCode != null && codeMatcher.matches(orderCode)) {
                                valid = true;
                            }
                        }
                    }
                    break;
                case 1274118240:
                    // Uses the same expiry and retry rules as request_email_change, and otherwise
                    // checks only the email field.
                    if (tag.equals("request_email_code")) {
                        String email = externalAccountResponse.getEmail();
                        if (email != null) {
                            Pattern emailPattern = Pattern.compile("");
                            emailPattern.getClass();
                            if (emailPattern.matcher(email).matches()) {
                                Long codeExpiresAt = externalAccountResponse.getCodeExpiresAt();
                                if ((codeExpiresAt != null ? codeExpiresAt.longValue() : 0L) > 0 && externalAccountResponse.getRetryAfterSeconds() != null && externalAccountResponse.getRetryAfterSeconds().intValue() >= 0 && externalAccountResponse.getRetryAfterSeconds().intValue() < 86401) {
                                    valid = true;
                                    break;
                                }
                            }
                        }
                    }
                    break;
            }
            // A response that passes its tag checks is still refused if it carries an error field.
            if (valid && externalAccountResponse.getError() == null) {
                return new SuccessResult2(externalAccountResponse);
            }
            return new UnavailableResult("unavailable");
        }
        // On a non-2xx status the server's error string is passed on only if it matches the
        // pattern; otherwise the code becomes unavailable.
        String validError = null;
        String error = externalAccountResponse.getError();
        if (error != null) {
            Pattern errorPattern = Pattern.compile("");
            errorPattern.getClass();
            if (errorPattern.matcher(error).matches()) {
                validError = error;
            }
        }
        String errorCode = validError != null ? validError : "unavailable";
        Integer retryAfter = externalAccountResponse.getRetryAfterSeconds();
        // The retry delay is clamped to 0..86400 seconds and defaults to 0 when absent; for
        // example, 100000 becomes 86400 and -5 becomes 0.
        return new UnavailableResult(retryAfter != null ? kotlin.ranges.RangesKt.coerceIn(retryAfter.intValue(), 0, 86400) : 0, errorCode);
    }

    /**
     * Clamps the gap to 0..86400000 ms, one day, then rounds up to whole seconds. So 5001 ms gives
     * (5001 + 999) / 1000 = 6, a negative gap gives 0, and anything over a day gives 86400.
     */
    public static long ceilSecondsBetween(long endMillis, long startMillis) {
        return (kotlin.ranges.RangesKt.coerceIn(endMillis - startMillis, 0L, 86400000L) + 999) / 1000;
    }

    /**
     * True only if the capabilities are present, the response's own scope triple is valid,
     * orderScope and scopeId are equal, and both package lists hold the same entries when compared
     * as sets, so their order and any repeats don't matter.
     */
    public static boolean matchesCapabilities(ExternalAccountCapabilities externalAccountCapabilities, ExternalAccountResponse externalAccountResponse) {
        // Throws NullPointerException when the response is null.
        externalAccountResponse.getClass();
        if (externalAccountCapabilities != null && isValidCapabilities(externalAccountResponse.getOrderScope(), externalAccountResponse.getScopeId(), externalAccountResponse.getScopePackages()) && CheckUtils.areEqual(externalAccountCapabilities.getOrderScope(), externalAccountResponse.getOrderScope()) && CheckUtils.areEqual(externalAccountCapabilities.getScopeId(), externalAccountResponse.getScopeId())) {
            List<String> scopePackages = externalAccountCapabilities.getScopePackages();
            Set<String> capabilityPackages = scopePackages != null ? ListUtil.toSet(scopePackages) : null;
            List<String> responsePackages = externalAccountResponse.getScopePackages();
            if (CheckUtils.areEqual(capabilityPackages, responsePackages != null ? ListUtil.toSet(responsePackages) : null)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSixDigitCode(String str) {
        // Accepts exactly six ASCII digits, for example 012345 but not 12345 or 1234567.
        return Pattern.compile("^[0-9]{6}$").matcher(str).matches();
    }

    /**
     * orderScope must be brand or package, and scopeId must be non-null and match its pattern. The
     * package list must have 1 to 16 entries with no duplicates, and each entry must be non-null,
     * at most 160 characters and match its pattern. A package scope also requires exactly one
     * entry, so package with two entries fails while brand with two passes.
     */
    public static boolean isValidCapabilities(String orderScope, String scopeId, List<String> scopePackages) {
        if (!ListUtil.contains(ArraysUtil.asList(new String[]{"brand", "package"}), orderScope) || scopeId == null) {
            return false;
        }
        Pattern scopeIdPattern = Pattern.compile("");
        scopeIdPattern.getClass();
        if (scopeIdPattern.matcher(scopeId).matches() && scopePackages != null) {
            int size = scopePackages.size();
            // The list size must equal its size after going through toMutableSet, so a repeated
            // entry such as ["a", "a"] gives 1 against 2 and fails.
            if (1 <= size && size < 17 && ListUtil.toList(ListUtil.toMutableSet(scopePackages)).size() == scopePackages.size()) {
                for (String entry : scopePackages) {
                    if (entry != null && entry.length() <= 160) {
                        Pattern entryPattern = Pattern.compile("");
                        entryPattern.getClass();
                        if (entryPattern.matcher(entry).matches()) {
                            continue;
                        }
                    }
                    // Any null, overlong or non-matching entry ends the check at once.
                    return false;
                }
                return !CheckUtils.areEqual(orderScope, "package") || scopePackages.size() == 1;
            }
        }
        return false;
    }

    /**
     * Checks that the account fields agree rather than that the account is active. active and
     * activeUntil must be present with activeUntil non-negative, and only when active is TRUE must
     * planId be non-blank and activeUntil positive. So active false with activeUntil 0 passes,
     * while active true with activeUntil 0 fails.
     */
    public static boolean isAccountActive(ExternalAccountResponse externalAccountResponse) {
        return externalAccountResponse.getActive() != null && externalAccountResponse.getActiveUntil() != null && externalAccountResponse.getActiveUntil().longValue() >= 0
                && (!CheckUtils.areEqual(externalAccountResponse.getActive(), Boolean.TRUE)
                || (externalAccountResponse.getPlanId() != null && !StringUtils.isBlank(externalAccountResponse.getPlanId()) && externalAccountResponse.getActiveUntil().longValue() > 0));
    }
}
