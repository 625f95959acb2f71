package com.belvetec.ang.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.belvetec.ang.databinding.ActivityRoutingEditBinding
import com.belvetec.ang.dto.RulesetItem
import com.belvetec.ang.handler.MmkvManager
import com.valrero.proxy.R
import unnamed.BaseActivity
import unnamed.RuleValidator

/** Adds (position -1) or edits the routing rule at extra "position"; fields are comma-separated lists. */
class RoutingEditActivity : BaseActivity() {
    companion object {
        @JvmField val INIT_MARKER = 0
        val OUTBOUNDS = arrayOf("proxy", "direct", "block")
        fun list(s: String): List<String>? = s.split(',').map { it.trim() }.filter { it.isNotEmpty() }.ifEmpty { null }
    }

    lateinit var binding: ActivityRoutingEditBinding
    val position: Int by lazy { intent.getIntExtra("position", -1) }
    /** AppPickerActivity's chosen packages become the process list. */
    val processPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val picked = it.data?.getStringArrayListExtra("selected_packages")
        if (it.resultCode == Activity.RESULT_OK && picked != null) binding.etProcess.setText(picked.joinToString(","))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoutingEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ServerScreens.toolbar(this, "Routing rule")
        binding.spOutboundTag.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, OUTBOUNDS))
        binding.btnOutboundTagDropdown.setOnClickListener { binding.spOutboundTag.showDropDown() }
        binding.btnProcessPicker.setOnClickListener {
            processPicker.launch(Intent(this, AppPickerActivity::class.java)
                .putStringArrayListExtra("selected_packages", ArrayList(list(binding.etProcess.text.toString()).orEmpty())))
        }
        val rule = MmkvManager.decodeRoutingRulesets().getOrNull(position)
        if (rule != null) {
            binding.etRemarks.setText(rule.remarks)
            binding.etDomain.setText(rule.domain?.joinToString(","))
            binding.etIp.setText(rule.ip?.joinToString(","))
            binding.etPort.setText(rule.port)
            binding.etProtocol.setText(rule.protocol?.joinToString(","))
            binding.etNetwork.setText(rule.network)
            binding.etProcess.setText(rule.process?.joinToString(","))
            binding.spOutboundTag.setText(rule.outboundTag, false)
            binding.chkLocked.isChecked = rule.locked
        } else binding.spOutboundTag.setText(OUTBOUNDS[0], false)
    }

    /** Checks and stores the rule; false (with a toast) when a field is invalid. */
    fun saveRule(): Boolean {
        val rules = MmkvManager.decodeRoutingRulesets()
        val rule = rules.getOrNull(position) ?: RulesetItem()
        rule.remarks = binding.etRemarks.text.toString().trim()
        rule.domain = list(binding.etDomain.text.toString())
        rule.ip = list(binding.etIp.text.toString())
        rule.port = binding.etPort.text.toString().trim().ifEmpty { null }
        rule.protocol = list(binding.etProtocol.text.toString())
        rule.network = binding.etNetwork.text.toString().trim().ifEmpty { null }
        rule.process = list(binding.etProcess.text.toString())
        rule.outboundTag = binding.spOutboundTag.text.toString().trim()
        rule.locked = binding.chkLocked.isChecked
        val bad = RuleValidator.findInvalidRuleField(rule)
        if (rule.remarks.isEmpty() || rule.outboundTag.isEmpty() || bad != null) {
            Toast.makeText(this, getString(R.string.toast_failure) + (bad?.let { ": $it" } ?: ""), Toast.LENGTH_SHORT).show()
            return false
        }
        if (position !in rules.indices) rules.add(0, rule)
        MmkvManager.encodeRoutingRulesets(rules)
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, 1, 0, "Save").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        if (position >= 0) menu.add(0, 2, 0, "Delete").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        1 -> { if (saveRule()) finish(); true }
        2 -> {
            AlertDialog.Builder(this).setMessage(R.string.del_config_comfirm).setPositiveButton(android.R.string.ok) { _, _ ->
                val rules = MmkvManager.decodeRoutingRulesets()
                if (position in rules.indices) { rules.removeAt(position); MmkvManager.encodeRoutingRulesets(rules) }
                finish()
            }.setNegativeButton(android.R.string.cancel, null).show()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
