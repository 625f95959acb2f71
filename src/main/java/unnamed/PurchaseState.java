package unnamed;

/** Which of the main screen's launched screens returned a result. */
public enum PurchaseState {
    CHOOSE_FILE, SCAN_QR, VPN_PERMISSION, SUB_SETTINGS, SETTINGS, MANUAL_PROFILE, PERMISSION
}
