/*
 * Looks up the five child views of a list row once so that binding code can reuse them without
 * searching the hierarchy again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrero.proxy.R;

public final class RowViewHolder {
    public final ImageView editQueryView;
    public final ImageView iconView;
    public final ImageView secondaryIconView;
    public final TextView subtitleView;
    public final TextView titleView;

    // TP: 뷰 계층에서 홀더 생성
    public RowViewHolder(View view) {
        // findViewById returns null for an id the row layout lacks, so any of these fields may be
        // null.
        titleView = (TextView) view.findViewById(android.R.id.text1);
        subtitleView = (TextView) view.findViewById(android.R.id.text2);
        iconView = (ImageView) view.findViewById(android.R.id.icon1);
        secondaryIconView = (ImageView) view.findViewById(android.R.id.icon2);
        editQueryView = (ImageView) view.findViewById(R.id.edit_query);
    }
}
