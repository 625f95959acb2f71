package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MenuBaseAdapter extends RecyclerView.Adapter<MenuViewHolder> {
}
