package com.belvetec.ang.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.widget.SwitchCompat
import com.belvetec.ang.handler.MmkvManager
import com.valrero.proxy.R
import unnamed.BaseActivity

/** Tasker/Locale plug-in settings: start or stop the service with a chosen server. */
class TaskerActivity : BaseActivity() {
    companion object {
        const val EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE"
        const val EXTRA_BLURB = "com.twofortyfouram.locale.intent.extra.BLURB"
        const val EXTRA_SWITCH = "tasker_extra_bundle_switch"
        const val EXTRA_GUID = "tasker_extra_bundle_guid"
    }

    val guidList = arrayListOf<String>()
    val nameList = arrayListOf<String>()
    var listView: ListView? = null
    lateinit var taskerSwitch: SwitchCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tasker)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        taskerSwitch = findViewById<SwitchCompat>(R.id.switch_start_service)!!
        for ((guid, name) in loadTaskerProfiles()) {
            guidList.add(guid)
            nameList.add(name)
        }
        listView = findViewById<ListView>(R.id.listview)!!.also {
            it.choiceMode = ListView.CHOICE_MODE_SINGLE
            it.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, nameList)
        }
        val bundle = intent?.getBundleExtra(EXTRA_BUNDLE)
        val guid = bundle?.getString(EXTRA_GUID, "")
        if (bundle != null && !TextUtils.isEmpty(guid)) {
            taskerSwitch.isChecked = bundle.getBoolean(EXTRA_SWITCH, false)
            val i = guidList.indexOf(guid)
            if (i >= 0) listView?.setItemChecked(i, true)
        }
    }

    /** (guid, remarks) of every stored server, list order. */
    fun loadTaskerProfiles() = MmkvManager.decodeServerList().mapNotNull { g -> MmkvManager.decodeServerConfig(g)?.let { g to it.remarks.orEmpty() } }

    /** The plug-in result: the switch and the checked server, or null when no server is checked. */
    fun buildResult(): Intent? {
        val pos = listView?.checkedItemPosition ?: -1
        if (pos < 0 || pos >= guidList.size) return null
        val bundle = Bundle().apply {
            putBoolean(EXTRA_SWITCH, taskerSwitch.isChecked)
            putString(EXTRA_GUID, guidList[pos])
        }
        val blurb = (if (taskerSwitch.isChecked) "Start " else "Stop ") + nameList[pos]
        return Intent().putExtra(EXTRA_BUNDLE, bundle).putExtra(EXTRA_BLURB, blurb)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val result = buildResult()
        if (result != null) setResult(RESULT_OK, result) else setResult(RESULT_CANCELED)
        super.onBackPressed()
    }
}
