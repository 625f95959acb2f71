/*
 * Shows a bottom sheet that lists the countries of the servers passing the main view model's
 * subscription and keyword filters, each with its server count. onViewCreated attaches a lazily
 * built CountryFilterAdapter to the list and then calls loadCountries. loadCountries rebuilds the
 * shared items list and notifies that adapter. After a load, the first row has an empty key and
 * the total of all counted servers, and the countries follow in descending count order.
 */
package com.belvetec.ang.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belvetec.ang.databinding.DialogBottomsheetBinding;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.ServerAreaInfo;
import unnamed.VpnConnectionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ListUtil;
import com.belvetec.ang.handler.MmkvManager;
import unnamed.CountryFilterAdapter;
import unnamed.CountryUtils;
import unnamed.LazyValue;
import unnamed.MapUtils;
import unnamed.Objects2;
import unnamed.StringUtils;
import unnamed.Pair2;

public final class BottomCountryFilterDialogFragment extends BottomSheetDialogFragment {
    public DialogBottomsheetBinding binding;

    /**
     * Built on the first getValue(). The same instance is attached in onViewCreated and notified
     * at the end of loadCountries.
     */
    public final LazyValue adapter = new LazyValue(() -> new CountryFilterAdapter(this));

    /**
     * Rows as (country, count) pairs. The list is rebuilt in full on each load, with the empty-key
     * total row first.
     */
    public final ArrayList<Pair2> items = new ArrayList<>();

    public String selectedCountry = "";

    /**
     * Returns without touching items when the host is not a MainActivity, so the list keeps
     * whatever it last held.
     */
    public final void loadCountries() {
        FragmentActivity fm = getActivity();
        MainActivity activity = fm instanceof MainActivity ? (MainActivity) fm : null;
        if (activity == null) {
            return;
        }
        VpnConnectionManager vm = activity.getMainViewModel();
        // Insertion-ordered count per country string. A server is skipped if its config cannot be
        // decoded, if its subscription differs from a non-empty subscriptionId, or if its remarks
        // lack a non-empty keyword.
        Map countMap = new LinkedHashMap();
        for (String guid : vm.serverList) {
            ProfileItem item = MmkvManager.decodeServerConfig(guid);
            if (item == null) {
                continue;
            }
            if (vm.subscriptionId.length() > 0 && !Objects2.areEqual(vm.subscriptionId, item.getSubscriptionId())) {
                continue;
            }
            if (vm.keywordFilter.length() > 0) {
                // Both sides are lowercased with Locale.ROOT, so the keyword match ignores case
                // whatever the device locale is.
                String lowerCase = item.getRemarks().toLowerCase(Locale.ROOT);
                String lowerCase2 = vm.keywordFilter.toLowerCase(Locale.ROOT);
                if (!StringUtils.contains(lowerCase, lowerCase2, false)) {
                    continue;
                }
            }
            ServerAreaInfo areaInfo = MmkvManager.getServerAreaInfo(guid);
            String countryCode = CountryUtils.getCountryName(vm.getApplication(), areaInfo != null ? areaInfo.getArea() : null);
            // An empty country string, for example when no area info is stored, leaves the server
            // out entirely: it counts neither under a country nor in the total.
            if (countryCode.length() > 0) {
                Integer num = (Integer) countMap.get(countryCode);
                int count = num == null ? 0 : num;
                countMap.put(countryCode, Integer.valueOf(count + 1));
            }
        }
        
        Iterable entries = (Iterable) MapUtils.toPairList(countMap);
        // Sorts highest count first by comparing b's count before a's. For example, {X=1, Y=3}
        // becomes [(Y,3), (X,1)].
        List countriesList = ListUtil.sortedWith(entries, (a, b) -> Integer.compare((Integer) ((Pair2) b).second, (Integer) ((Pair2) a).second));

        // Re-read from the view model's current country filter on every load.
        selectedCountry = activity.getMainViewModel().countryFilter;

        items.clear();
        // Sums only servers that got a country. With (Y,3) and (X,1) the first row becomes ("",
        // 4).
        int totalCount = 0;
        Iterator iterator = countriesList.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            Pair2 pair = (Pair2) element;
            totalCount += ((Number) pair.second).intValue();
        }
        items.add(new Pair2("", totalCount));
        items.addAll(countriesList);
        ((CountryFilterAdapter) adapter.getValue()).notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogBottomsheetBinding.inflate(getLayoutInflater(), container, false);
        FrameLayout root = binding.getRoot();
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        binding.recyclerView.setAdapter((CountryFilterAdapter) adapter.getValue());
        loadCountries();
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // Queues removal of this fragment from the manager before showing it again. Any exception,
        // such as the IllegalStateException a commit throws after state is saved, is printed
        // instead of thrown, so the sheet simply does not appear.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception expn) {
            expn.printStackTrace();
        }
    }
}
