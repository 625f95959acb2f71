/*
 * Supplies one lazily looked-up value from a ServerActivity through the Clock contract: the
 * constructor fixes a case number, and each invoke() call uses that number to return either a view
 * found in the activity's current layout (an EditText, LinearLayout or Spinner) or a string array
 * read from its resources. One instance is created per value needed, and they share the same
 * activity, so no lookup happens until invoke() is called. Views are found with findViewById,
 * which returns null for an id that is not in the layout in place at that moment.
 */
package unnamed;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.valrero.proxy.R;
import com.belvetec.ang.ui.ServerActivity;

public final class ServerViewProvider implements Clock {

    /**
     * Chooses what invoke() returns: 0 to 28 each map to one entry, and any other value, including
     * negatives, falls through to the remarks field.
     */
    public final int index;
    /**
     * Held by reference rather than caching its views, so each invoke() call queries whatever
     * layout and resources the activity has at that time.
     */
    public final ServerActivity activity;

    public ServerViewProvider(ServerActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override // unnamed.Clock
    public final Object invoke() {
        int index = this.index;
        // Typed as the base class because the lookups need only findViewById and getResources,
        // which are reached through it.
        BaseActivity activity = this.activity;
        // Cases 3, 8, 14, 20 and 23 to 28 return String arrays, and each call loads a fresh array.
        // All other cases return views. For example, index 12 yields the et_port_hop EditText and
        // index 3 yields the streamsecurity_utls array.
        switch (index) {
            case 0:
                int i = ServerActivity.U0;
                // The cast narrows only inside this case, and the method still returns Object, so
                // callers must cast the result to the expected view type again.
                return (EditText) activity.findViewById(R.id.et_short_id);
            case 1:
                int i2 = ServerActivity.U0;
                return (LinearLayout) activity.findViewById(R.id.lay_short_id);
            case 2:
                int i3 = ServerActivity.U0;
                return (EditText) activity.findViewById(R.id.et_spider_x);
            case 3:
                int i4 = ServerActivity.U0;
                return activity.getResources().getStringArray(R.array.streamsecurity_utls);
            case 4:
                int i5 = ServerActivity.U0;
                return (LinearLayout) activity.findViewById(R.id.lay_spider_x);
            case 5:
                int i6 = ServerActivity.U0;
                return (EditText) activity.findViewById(R.id.et_mldsa65_verify);
            case 6:
                int i7 = ServerActivity.U0;
                return (LinearLayout) activity.findViewById(R.id.lay_mldsa65_verify);
            case 7:
                int i8 = ServerActivity.U0;
                return (EditText) activity.findViewById(R.id.et_reserved1);
            case 8:
                int i9 = ServerActivity.U0;
                return activity.getResources().getStringArray(R.array.securitys);
            case 9:
                int i10 = ServerActivity.U0;
                return (EditText) activity.findViewById(R.id.et_local_address);
            case 10:
                int i11 = ServerActivity.U0;
                return (EditText) activity.findViewById(R.id.et_local_mtu);
            case 11:
                int i12 = ServerActivity.U0;
                return (EditText) activity.findViewById(R.id.et_obfs_password);
            case 12:
                int i13 = ServerActivity.U0;
                return (EditText) activity.findViewById(R.id.et_port_hop);
            case 13:
                int i14 = ServerActivity.U0;
                return (EditText) activity.findViewById(R.id.et_port_hop_interval);
            case 14:
                int i15 = ServerActivity.U0;
                return activity.getResources().getStringArray(R.array.streamsecurity_alpn);
            case 15:
                int i16 = ServerActivity.U0;
                return (EditText) activity.findViewById(R.id.et_pinsha256);
            case 16:
                int i17 = ServerActivity.U0;
                return (EditText) activity.findViewById(R.id.et_bandwidth_down);
            case 17:
                int i18 = ServerActivity.U0;
                return (EditText) activity.findViewById(R.id.et_bandwidth_up);
            case 18:
                int i19 = ServerActivity.U0;
                return (EditText) activity.findViewById(R.id.et_extra);
            case 19:
                int i20 = ServerActivity.U0;
                return (LinearLayout) activity.findViewById(R.id.layout_extra);
            case 20:
                int i21 = ServerActivity.U0;
                return activity.getResources().getStringArray(R.array.ss_securitys);
            case 21:
                int i22 = ServerActivity.U0;
                return (LinearLayout) activity.findViewById(R.id.layout_browser_dialer);
            case 22:
                int i23 = ServerActivity.U0;
                // The only case that returns a Spinner; it holds the browser dialer mode, whose
                // choices come from the array returned by case 28.
                return (Spinner) activity.findViewById(R.id.sp_browser_dialer_mode);
            case 23:
                int i24 = ServerActivity.U0;
                return activity.getResources().getStringArray(R.array.flows);
            case 24:
                int i25 = ServerActivity.U0;
                return activity.getResources().getStringArray(R.array.header_type_tcp);
            case 25:
                int i26 = ServerActivity.U0;
                return activity.getResources().getStringArray(R.array.xhttp_mode);
            case 26:
                int i27 = ServerActivity.U0;
                return activity.getResources().getStringArray(R.array.header_type_kcp_and_quic);
            case 27:
                int i28 = ServerActivity.U0;
                return activity.getResources().getStringArray(R.array.mode_type_grpc);
            case 28:
                int i29 = ServerActivity.U0;
                return activity.getResources().getStringArray(R.array.browser_dialer_mode);
            // Reached for any number outside 0 to 28, for example 29 or -1, so an out-of-range
            // index returns the remarks EditText instead of failing.
            default:
                int i30 = ServerActivity.U0;
                return (EditText) activity.findViewById(R.id.et_remarks);
        }
    }
}
