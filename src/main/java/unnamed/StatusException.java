/*
 * Checked exception that carries a Play services Status, with a message made of the status code, a
 * colon and the status text.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    private static String formatMessage(Status status) {
        int i = status.getStatusCode();
        String str = status.getStatusMessage();
        // A null status message becomes empty, so code 7 with no text gives the message "7: ".
        if (str == null) {
            str = "";
        }
        // The capacity equals the exact final length: the code's digits, two characters for the
        // separator, and the message length.
        StringBuilder sb = new StringBuilder(String.valueOf(i).length() + 2 + String.valueOf(str).length());
        sb.append(i);
        sb.append(": ");
        sb.append(str);
        return sb.toString();
    }

    public StatusException(Status status) {
        super(formatMessage(status));
        this.status = status;
    }
}
