package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LogcatViewHolder extends RecyclerView.ViewHolder {
    public final MatchResultHolder binding;

    public LogcatViewHolder(MatchResultHolder binding) {
        super((View) binding.item);
        this.binding = binding;
    }
}
