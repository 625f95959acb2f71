/*
 * Shows a bottom sheet listing the enabled subscriptions, each with its remarks and the number of
 * servers stored under it. The list is loaded from MmkvManager when the view is created, and
 * notifyData reloads it in place. Tapping a row writes its key as CURRENT_SUB in the multi-process
 * MAIN store and sets Core.serverDataChange. It then calls the host MainActivity's onResume and
 * dismisses the sheet.
 */
package com.valrero.shadowrocket.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tencent.mmkv.MMKV
import com.valrero.shadowrocket.Core
import com.valrero.shadowrocket.R
import com.valrero.shadowrocket.databinding.DialogBottomsheetBinding
import com.valrero.shadowrocket.dto.SubscriptionItem
import com.valrero.shadowrocket.util.MmkvManager

class BottomDialogFragment : BottomSheetDialogFragment() {
    private lateinit var binding: DialogBottomsheetBinding

    /**
     * Multi-process mode, so other processes opening the same MAIN store can read the selected
     * subscription.
     */
    private val mainStorage by lazy { MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE) }
    private val adapter: BottomDialogAdapter by lazy { BottomDialogAdapter() }
    /**
     * Pairs of subscription key and item. The adapter reads this list directly, so every change
     * must be followed by a notify call.
     */
    private val itemList: MutableList<Pair<String, SubscriptionItem>> = mutableListOf()

    /**
     * Queues removal of this instance before showing, so a repeated show starts from a detached
     * fragment. Any exception is only printed, and then no dialog appears.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBottomsheetBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Loads data only after the adapter is attached, so the first refresh reaches it.
        notifyData()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyData() {
        // Disabled subscriptions are dropped; if none remain, the sheet is empty.
        val subItems = MmkvManager.decodeSubscriptions()
            .filter { it.second.enabled }
        itemList.clear()
        itemList.addAll(subItems)
        // The whole list is replaced, so a full refresh is used rather than item-level
        // notifications.
        adapter.notifyDataSetChanged()
    }

    inner class BottomDialogAdapter :
        RecyclerView.Adapter<BottomDialogAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomDialogAdapter.Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_bottom_dialog, parent, false)
            return Holder(view)
        }

        override fun getItemCount(): Int = itemList.size

        override fun onBindViewHolder(holder: BottomDialogAdapter.Holder, position: Int) =
            holder.bind(itemList[position])


        inner class Holder(val view: View) : RecyclerView.ViewHolder(view) {
            fun bind(item: Pair<String, SubscriptionItem>) {
                view.findViewById<TextView>(R.id.textView).text = item.second.remarks
                view.findViewById<TextView>(R.id.num).text =
                    item.first.let { MmkvManager.decodeServerListViaSub(it).size }.toString()
                view.setOnClickListener {
                    mainStorage?.encode("CURRENT_SUB", item.first)
                    // Set before calling the host's onResume, so the flag is already raised when
                    // that runs.
                    Core.serverDataChange = true
                    if (activity != null)
                        (activity!! as MainActivity).onResume()
                    dismiss()
                }
            }
        }

    }
}
