package com.belvetec.ang.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import com.belvetec.ang.databinding.ActivityServerGroupBinding
import com.belvetec.ang.dto.EConfigType
import com.belvetec.ang.handler.MmkvManager
import com.valrero.proxy.R
import unnamed.BaseActivity

/** Creates or edits a policy group: the servers of one subscription (or all), filtered by remarks. */
class ServerGroupActivity : BaseActivity() {
    companion object { @JvmField val INIT_MARKER = 0 }

    val editGuid: String by lazy { intent.getStringExtra(ServerActivity.EXTRA_GUID).orEmpty() }
    val subscriptionId: String by lazy { intent.getStringExtra(ServerActivity.EXTRA_SUB_ID).orEmpty() }
    lateinit var binding: ActivityServerGroupBinding
    /** Subscription ids in spinner order; "" is all servers. */
    val groupNames = arrayListOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityServerGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ServerScreens.toolbar(this, getString(R.string.menu_item_import_config_policy_group))
        val names = arrayListOf(getString(R.string.filter_config_all))
        for (p in MmkvManager.decodeSubscriptions()) {
            groupNames.add(p.first)
            names.add(p.second.remarks?.ifBlank { null } ?: p.first)
        }
        binding.spPolicyGroupSubId.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, names)
            .apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
        MmkvManager.decodeServerConfig(editGuid)?.let {
            binding.etRemarks.setText(it.remarks)
            binding.spPolicyGroupType.setSelection(it.policyGroupType?.toIntOrNull() ?: 0)
            binding.spPolicyGroupSubId.setSelection(groupNames.indexOf(it.policyGroupSubscriptionId.orEmpty()).coerceAtLeast(0))
            binding.etPolicyGroupFilter.setText(it.policyGroupFilter)
        }
    }

    fun saveServerGroup(): Boolean {
        val name = binding.etRemarks.text.toString().trim()
        if (name.isEmpty()) {
            ServerScreens.toast(this, R.string.server_lab_remarks)
            return false
        }
        val item = MmkvManager.decodeServerConfig(editGuid)
            ?: ServerScreens.newItem(EConfigType.POLICYGROUP).also { it.subscriptionId = subscriptionId }
        item.remarks = name
        item.policyGroupType = binding.spPolicyGroupType.selectedItemPosition.coerceAtLeast(0).toString()
        item.policyGroupSubscriptionId = groupNames.getOrNull(binding.spPolicyGroupSubId.selectedItemPosition).orEmpty()
        item.policyGroupFilter = binding.etPolicyGroupFilter.text.toString().trim()
        return ServerScreens.saved(this, MmkvManager.encodeServerConfig(editGuid, item))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_server, menu)
        menu.findItem(R.id.del_config)?.isVisible = editGuid.isNotEmpty()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.save_config -> { if (saveServerGroup()) finish(); true }
        R.id.del_config -> { ServerScreens.confirmDelete(this, editGuid); true }
        else -> super.onOptionsItemSelected(item)
    }
}
