package com.belvetec.ang.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.databinding.ActivityRoutingSettingBinding
import com.belvetec.ang.databinding.ItemRecyclerRoutingSettingBinding
import com.belvetec.ang.dto.RulesetItem
import com.belvetec.ang.handler.MmkvManager
import unnamed.ThemedActivity

/** The user routing rules in order, each switchable and editable, and the domain strategy. */
class RoutingSettingActivity : ThemedActivity() {
    companion object {
        @JvmField val INIT_MARKER = 0
        val STRATEGIES = arrayOf("AsIs", "IPIfNonMatch", "IPOnDemand")
    }

    lateinit var binding: ActivityRoutingSettingBinding
    @JvmField val adapterItems = ArrayList<RulesetItem>()
    val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = adapterItems.size
        override fun onCreateViewHolder(p: ViewGroup, t: Int): RecyclerView.ViewHolder {
            val b = ItemRecyclerRoutingSettingBinding.inflate(LayoutInflater.from(p.context), p, false)
            return object : RecyclerView.ViewHolder(b.root) {}.also { it.itemView.tag = b }
        }
        override fun onBindViewHolder(h: RecyclerView.ViewHolder, i: Int) {
            val b = h.itemView.tag as ItemRecyclerRoutingSettingBinding
            val rule = adapterItems[i]
            b.remarks.text = rule.remarks
            b.domainIp.text = ((rule.domain ?: emptyList()) + (rule.ip ?: emptyList())).joinToString(",").take(80)
            b.outboundTag.text = rule.outboundTag
            b.imgLocked.visibility = if (rule.locked) View.VISIBLE else View.INVISIBLE
            b.chkEnable.setOnCheckedChangeListener(null)
            b.chkEnable.isChecked = rule.enabled
            b.chkEnable.setOnCheckedChangeListener { _, on ->
                rule.enabled = on
                MmkvManager.encodeRoutingRulesets(adapterItems)
            }
            b.layoutEdit.setOnClickListener { edit(h.bindingAdapterPosition) }
            b.infoContainer.setOnClickListener { edit(h.bindingAdapterPosition) }
        }
    }

    private fun edit(position: Int) = startActivity(Intent(this, RoutingEditActivity::class.java).putExtra("position", position))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoutingSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ServerScreens.toolbar(this, "Routing")
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.layoutDomainStrategy.setOnClickListener {
            AlertDialog.Builder(this).setItems(STRATEGIES) { _, which ->
                MmkvManager.settings().encode("pref_routing_domain_strategy", STRATEGIES[which])
                showStrategy()
            }.show()
        }
    }

    private fun showStrategy() {
        binding.tvDomainStrategySummary.text = MmkvManager.settings().decodeString("pref_routing_domain_strategy", "IPIfNonMatch")
    }

    override fun onResume() {
        super.onResume()
        refreshRoutingSettings()
    }

    fun refreshRoutingSettings() {
        adapterItems.clear()
        adapterItems.addAll(MmkvManager.decodeRoutingRulesets())
        adapter.notifyDataSetChanged()
        showStrategy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, 1, 0, "Add").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == 1) { edit(-1); true } else super.onOptionsItemSelected(item)
}
