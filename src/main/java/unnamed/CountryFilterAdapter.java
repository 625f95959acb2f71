package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.ui.BottomCountryFilterDialogFragment;
import com.belvetec.ang.ui.MainActivity;
import com.valrero.proxy.R;

/** The country filter's rows: "" (all servers) then each country, with its server count; a pick filters the main list. */
public final class CountryFilterAdapter extends RecyclerView.Adapter<CountryFilterAdapter.Holder> {
    public final BottomCountryFilterDialogFragment host;

    public CountryFilterAdapter(BottomCountryFilterDialogFragment host) {
        this.host = host;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) { super(view); }
    }

    @Override
    public int getItemCount() { return host.items.size(); }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Pair2 item = host.items.get(position);
        String country = (String) item.first;
        TextView text = (TextView) holder.itemView;
        String name = country.isEmpty() ? text.getContext().getString(R.string.filter_config_all) : country;
        text.setText(name + " (" + item.second + ")");
        text.setTypeface(null, country.equals(host.selectedCountry) ? Typeface.BOLD : Typeface.NORMAL);
        text.setOnClickListener(v -> {
            FragmentActivity activity = host.getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).getMainViewModel().countryFilter = country;
                ((MainActivity) activity).refreshList();
            }
            host.dismiss();
        });
    }
}
