package com.belvetec.ang.external;

/** An error reply of the external API: its code, a message to show and, when rate limited, the wait in seconds. */
public final class ExternalErrorResponse {
    private String code, message;
    private Integer retryAfter;

    public String code() { return code; }
    public String message() { return message; }
    public int retryAfter() { return retryAfter != null ? retryAfter : 0; }
}
