/*
 * Three request states, with NONE marking that no import or notification-permission request is
 * waiting.
 */
package unnamed;

public enum PendingRequest3 {
    NONE,
    IMPORT_QR_CODE_CONFIG,
    POST_NOTIFICATIONS
}
