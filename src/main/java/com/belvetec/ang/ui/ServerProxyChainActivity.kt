package com.belvetec.ang.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.databinding.ActivityServerProxyChainBinding
import com.belvetec.ang.databinding.ItemRecyclerProxyChainMemberBinding
import com.belvetec.ang.dto.EConfigType
import com.belvetec.ang.handler.MmkvManager
import com.valrero.proxy.R
import unnamed.BaseActivity

/** Creates or edits a proxy chain: servers, named by their remarks, that traffic passes through in order. */
class ServerProxyChainActivity : BaseActivity() {
    companion object {
        @JvmField val INIT_MARKER = 0
        @JvmField val REQUEST_CODE = 0
    }

    val editGuid: String by lazy { intent.getStringExtra(ServerActivity.EXTRA_GUID).orEmpty() }
    val subscriptionId: String by lazy { intent.getStringExtra(ServerActivity.EXTRA_SUB_ID).orEmpty() }
    lateinit var binding: ActivityServerProxyChainBinding
    /** Remarks of the stored servers that may be chain members. */
    val availableMembers = arrayListOf<String>()
    val members = arrayListOf<String>()
    val memberAdapter = MemberAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityServerProxyChainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ServerScreens.toolbar(this, getString(R.string.menu_item_import_config_proxy_chain))
        for (guid in MmkvManager.decodeServerList()) {
            val p = MmkvManager.decodeServerConfig(guid) ?: continue
            if (p.configType != EConfigType.CUSTOM && p.configType != EConfigType.POLICYGROUP && p.configType != EConfigType.PROXYCHAIN &&
                !p.remarks.isNullOrBlank() && p.remarks !in availableMembers) availableMembers.add(p.remarks)
        }
        MmkvManager.decodeServerConfig(editGuid)?.let { p ->
            binding.etRemarks.setText(p.remarks)
            p.proxyChain.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }.let { members.addAll(it) }
        }
        binding.recyclerProxyChainMembers.layoutManager = LinearLayoutManager(this)
        binding.recyclerProxyChainMembers.adapter = memberAdapter
        binding.fabAddProxyChainMember.setOnClickListener { addMember() }
        updateEmpty()
    }

    fun addMember() {
        if (availableMembers.isEmpty()) {
            ServerScreens.toast(this, R.string.server_proxy_chain_no_available_members)
            return
        }
        members.add("")
        memberAdapter.notifyItemInserted(members.size - 1)
        updateEmpty()
    }

    private fun updateEmpty() {
        binding.tvProxyChainEmpty.visibility = if (members.isEmpty()) View.VISIBLE else View.GONE
    }

    fun saveProxyChain(): Boolean {
        val name = binding.etRemarks.text.toString().trim()
        if (name.isEmpty()) {
            ServerScreens.toast(this, R.string.server_lab_remarks)
            return false
        }
        val names = members.map { it.trim() }.filter { it.isNotEmpty() }
        if (names.size < 2) {
            ServerScreens.toast(this, R.string.server_proxy_chain_members_insufficient)
            return false
        }
        val invalid = names.filter { it !in availableMembers || it == name }
        if (invalid.isNotEmpty()) {
            android.widget.Toast.makeText(this, getString(R.string.server_proxy_chain_members_invalid, invalid.joinToString(", ")),
                android.widget.Toast.LENGTH_SHORT).show()
            return false
        }
        val item = MmkvManager.decodeServerConfig(editGuid)
            ?: ServerScreens.newItem(EConfigType.PROXYCHAIN).also { it.subscriptionId = subscriptionId }
        item.remarks = name
        item.proxyChain = names.joinToString(",")
        return ServerScreens.saved(this, MmkvManager.encodeServerConfig(editGuid, item))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_server, menu)
        menu.findItem(R.id.del_config)?.isVisible = editGuid.isNotEmpty()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.save_config -> { if (saveProxyChain()) finish(); true }
        R.id.del_config -> { ServerScreens.confirmDelete(this, editGuid); true }
        else -> super.onOptionsItemSelected(item)
    }

    class Holder(val b: ItemRecyclerProxyChainMemberBinding) : RecyclerView.ViewHolder(b.root)

    inner class MemberAdapter : RecyclerView.Adapter<Holder>() {
        override fun getItemCount() = members.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val h = Holder(ItemRecyclerProxyChainMemberBinding.inflate(layoutInflater, parent, false))
            h.b.spMemberRemark.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, a: Int, b: Int, c: Int) {}
                override fun onTextChanged(s: CharSequence?, a: Int, b: Int, c: Int) {}
                override fun afterTextChanged(t: Editable?) {
                    val pos = h.bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) members[pos] = t?.toString().orEmpty()
                }
            })
            h.b.btnMemberDropdown.setOnClickListener { h.b.spMemberRemark.showDropDown() }
            h.b.layoutRemove.setOnClickListener {
                val pos = h.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    members.removeAt(pos)
                    notifyItemRemoved(pos)
                    notifyItemRangeChanged(pos, members.size - pos)
                    updateEmpty()
                }
            }
            return h
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.b.tvMemberIndex.text = (position + 1).toString()
            holder.b.spMemberRemark.setAdapter(ArrayAdapter(this@ServerProxyChainActivity, android.R.layout.simple_dropdown_item_1line, availableMembers))
            holder.b.spMemberRemark.setText(members[position], false)
        }
    }
}
