package com.belvetec.ang.ui

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.databinding.ActivityUserAssetBinding
import com.belvetec.ang.dto.AssetUrlItem
import com.belvetec.ang.handler.MmkvManager
import com.valrero.proxy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.VpnManager2
import unnamed.AssetCopyResult
import unnamed.AssetImportCallback
import unnamed.BaseActivity
import java.io.File
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/** The core's geo and rule files: built-in sources, user URLs, imports, downloads and removal. */
class UserAssetActivity : BaseActivity() {
    companion object {
        @JvmField val INIT_MARKER = 0
        @JvmField val STATIC_INIT = 0
        @JvmField val INSTANCE_ID = 0
        /** GitHub repositories that publish geoip.dat and geosite.dat; the setting keeps the chosen one. */
        val GEO_FILE_SOURCES = arrayOf("Loyalsoldier/v2ray-rules-dat", "runetfreedom/russia-v2ray-rules-dat", "Chocolate4U/Iran-v2ray-rules")
        val BUILT_IN = listOf("geoip.dat", "geosite.dat")
        /** Download URL of a built-in file; the property ang.geo.source (a base URL) points it at this machine for runs and tests. */
        fun sourceUrl(source: String, file: String): String =
            (System.getProperty("ang.geo.source") ?: "https://github.com/$source/releases/latest/download").trimEnd('/') + "/" + file
    }

    lateinit var binding: ActivityUserAssetBinding
    /** Rows: (asset id or "" for a built-in file, item). */
    @JvmField val assets = ArrayList<Pair<String, AssetUrlItem>>()
    private val client by lazy { OkHttpClient.Builder().callTimeout(60, TimeUnit.SECONDS).build() }
    private val importLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AssetImportCallback(this, 0))
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AssetImportCallback(this, 1))

    fun assetDir(): File = VpnManager2.assetPath(this)
    private fun source() = MmkvManager.settings().decodeString("pref_geo_files_sources", null) ?: GEO_FILE_SOURCES[0]

    val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = assets.size
        override fun onCreateViewHolder(p: ViewGroup, t: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(p.context).inflate(R.layout.item_recycler_user_asset, p, false)) {}
        override fun onBindViewHolder(h: RecyclerView.ViewHolder, i: Int) {
            val (id, item) = assets[i]
            val file = File(assetDir(), item.remarks)
            h.itemView.findViewById<TextView>(R.id.asset_name)!!.text = item.remarks
            h.itemView.findViewById<TextView>(R.id.asset_properties)!!.text =
                (if (file.exists()) "${file.length() / 1024} KB  ${DateFormat.getDateTimeInstance().format(Date(file.lastModified()))}" else "not downloaded") + "\n" + item.url
            val remove = h.itemView.findViewById<View>(R.id.layout_remove)!!
            remove.visibility = if (id.isEmpty() && !file.exists()) View.INVISIBLE else View.VISIBLE
            remove.setOnClickListener {
                AlertDialog.Builder(this@UserAssetActivity).setMessage(R.string.del_config_comfirm).setPositiveButton(android.R.string.ok) { _, _ ->
                    file.delete()
                    if (id.isNotEmpty()) MmkvManager.removeAssetUrl(id)
                    reloadAssets()
                }.setNegativeButton(android.R.string.cancel, null).show()
            }
            if (id.isNotEmpty()) h.itemView.setOnClickListener {
                startActivity(Intent(this@UserAssetActivity, UserAssetUrlActivity::class.java).putExtra("assetId", id))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserAssetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ServerScreens.toolbar(this, "Asset files")
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.layoutGeoFilesSources.setOnClickListener {
            AlertDialog.Builder(this).setItems(GEO_FILE_SOURCES) { _, which ->
                MmkvManager.settings().encode("pref_geo_files_sources", GEO_FILE_SOURCES[which])
                reloadAssets()
            }.show()
        }
    }

    override fun onResume() {
        super.onResume()
        reloadAssets()
    }

    fun reloadAssets() {
        val source = source()
        binding.tvGeoFilesSourcesSummary.text = source
        assets.clear()
        BUILT_IN.forEach { assets.add("" to AssetUrlItem(it, sourceUrl(source, it))) }
        val user = MmkvManager.decodeAssetUrls()
        assets.removeAll { b -> user.any { it.second.remarks == b.second.remarks } }
        assets.addAll(user)
        adapter.notifyDataSetChanged()
    }

    /** Downloads every listed asset that has a URL (an imported file is stored as "file") into the asset folder; returns how many succeeded. */
    suspend fun downloadAssets(): Int {
        binding.pbWaiting.visibility = View.VISIBLE
        val items = assets.filter { it.second.url != "file" }
        val ok = withContext(Dispatchers.IO) {
            items.count { (id, item) ->
                runCatching {
                    client.newCall(Request.Builder().url(item.url).build()).execute().use { r ->
                        if (!r.isSuccessful) return@runCatching false
                        val tmp = File(assetDir(), item.remarks + ".tmp")
                        tmp.outputStream().use { r.body!!.byteStream().copyTo(it) }
                        tmp.renameTo(File(assetDir(), item.remarks))
                    }
                }.getOrDefault(false).also { done ->
                    if (done && id.isNotEmpty()) { item.lastUpdated = System.currentTimeMillis(); MmkvManager.saveAssetUrl(id, item) }
                }
            }
        }
        binding.pbWaiting.visibility = View.GONE
        Toast.makeText(this, "$ok/${items.size}", Toast.LENGTH_SHORT).show()
        reloadAssets()
        return ok
    }

    /** Copies a picked file into the asset folder under its own name and lists it under [id]; a name already listed is a duplicate. */
    fun copyAsset(uri: Uri, id: String): AssetCopyResult {
        val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { c ->
            if (c.moveToFirst()) c.getString(0) else null
        } ?: uri.lastPathSegment?.substringAfterLast('/') ?: "asset.dat"
        if (MmkvManager.decodeAssetUrls().any { it.second.remarks == name }) return AssetCopyResult.DUPLICATE
        return runCatching {
            contentResolver.openInputStream(uri)!!.use { i -> File(assetDir(), File(name).name).outputStream().use { i.copyTo(it) } }
            MmkvManager.saveAssetUrl(id, AssetUrlItem(name, "file"))
            AssetCopyResult.SUCCESS
        }.getOrDefault(AssetCopyResult.FAILED)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, 1, 0, "Add asset URL").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        menu.add(0, 2, 0, "Import file").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        menu.add(0, 4, 0, R.string.menu_item_import_config_qrcode).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        menu.add(0, 3, 0, "Download").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        1 -> { startActivity(Intent(this, UserAssetUrlActivity::class.java)); true }
        2 -> { importLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)); true }
        4 -> { scanLauncher.launch(Intent(this, ScannerActivity::class.java)); true }
        3 -> { lifecycleScope.launch { downloadAssets() }; true }
        else -> super.onOptionsItemSelected(item)
    }
}
