/*
 * Shows the log lines of a LogcatActivity in a RecyclerView, one row per line, with a tag view and
 * a message view. logcatActivity must be set before use, because the item count and every bind
 * read its logLines list directly. When a row is bound, its line is split into the tag and message
 * texts.
 */
package unnamed;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;
import com.belvetec.ang.ui.LogcatActivity;

import java.util.List;

public final class LogcatAdapter extends RecyclerView.Adapter {
    public LogcatActivity logcatActivity;

    @Override
    public final int getItemCount() {
        return logcatActivity.logLines.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater fromContext = LayoutInflater.from(viewGroup.getContext());
        int layoutId = R.layout.item_recycler_logcat;
        View viewInflate = fromContext.inflate(layoutId, viewGroup, false);
        int missingId = R.id.log_content;
        // Both child views must exist; missingId records which lookup failed, so the failure
        // message names that resource.
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(viewInflate, missingId);
        if (appCompatTextView != null) {
            missingId = R.id.log_tag;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(viewInflate, missingId);
            if (appCompatTextView2 != null) {
                return new LogcatViewHolder(new MatchResultHolder(9, (LinearLayout) viewInflate, appCompatTextView, appCompatTextView2, false));
            }
        }
        // A missing view is reported through ProtoLog.fail with the resource name; if that call
        // returns, no holder is returned.
        ProtoLog.fail("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MatchResultHolder matchResultHolder = ((LogcatViewHolder) holder).binding;
        try {
            String str = (String) logcatActivity.logLines.get(position);
            // An empty line clears both views, so a recycled row does not keep text from its last
            // line.
            if (str.length() == 0) {
                ((AppCompatTextView) matchResultHolder.secondaryView).setText("");
                ((AppCompatTextView) matchResultHolder.primaryView).setText("");
                return;
            }
            // a line looks like "tag(pid): message"
            List parts = StringUtils.split(str, new String[]{"):"}, 2);
            ((AppCompatTextView) matchResultHolder.secondaryView).setText(StringUtils.trim((String) ListUtil.first(StringUtils.split((CharSequence) ListUtil.first(parts), new String[]{"("}, 2))).toString());
            ((AppCompatTextView) matchResultHolder.primaryView).setText(parts.size() > 1 ? StringUtils.trim((String) ListUtil.last(parts)).toString() : "");
        } catch (Exception e) {
            // Any failure while binding is logged, and the row keeps whatever text it already had.
            Log.e("Shadowrocket", "Error binding log view data", e);
        }
    }
}
