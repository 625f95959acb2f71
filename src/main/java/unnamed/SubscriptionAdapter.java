package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.ui.BottomSubscriptionDialogFragment;
import com.belvetec.ang.ui.MainActivity;

import kotlin.Pair;

/** The subscription sheet's rows (remarks, server count); a tap shows that subscription's servers on the main screen. */
public final class SubscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final BottomSubscriptionDialogFragment fragment;

    public SubscriptionAdapter(BottomSubscriptionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return fragment.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Pair<String, SubscriptionItem> item = fragment.items.get(position);
        String id = item.getFirst();
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.getSecond().getRemarks());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(id.isEmpty() ? "" : String.valueOf(MmkvManager.decodeServerListViaSub(id).size()));
        holder.itemView.setOnClickListener(v -> {
            if (fragment.getActivity() instanceof MainActivity) {
                MainActivity activity = (MainActivity) fragment.getActivity();
                activity.getViewModel().setSubscriptionFilter(id);
                activity.refreshList();
            }
            fragment.dismiss();
        });
    }
}
