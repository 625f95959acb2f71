package com.belvetec.ang.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import com.belvetec.ang.dto.EConfigType
import com.belvetec.ang.dto.ProfileItem
import com.belvetec.ang.handler.MmkvManager
import com.valrero.proxy.R
import unnamed.BaseActivity
import unnamed.ServerViewProvider

/** Creates or edits one server of type vmess, vless, shadowsocks, socks, http, trojan, wireguard or hysteria2. */
class ServerActivity : BaseActivity() {
    companion object {
        @JvmField val U0 = 0
        @JvmField val INIT_MARKER = 0
        const val EXTRA_GUID = "guid"
        const val EXTRA_TYPE = "createConfigType"
        const val EXTRA_SUB_ID = "subscriptionId"

        fun layoutOf(type: EConfigType) = when (type) {
            EConfigType.VMESS, EConfigType.VLESS -> R.layout.activity_server_vless
            EConfigType.SHADOWSOCKS -> R.layout.activity_server_shadowsocks
            EConfigType.SOCKS, EConfigType.HTTP -> R.layout.activity_server_socks
            EConfigType.TROJAN -> R.layout.activity_server_trojan
            EConfigType.WIREGUARD -> R.layout.activity_server_wireguard
            EConfigType.HYSTERIA2 -> R.layout.activity_server_hysteria2
            else -> throw IllegalArgumentException("no server screen for $type")
        }
    }

    val editGuid: String by lazy { intent.getStringExtra(EXTRA_GUID).orEmpty() }
    val subscriptionId: String by lazy { intent.getStringExtra(EXTRA_SUB_ID).orEmpty() }
    lateinit var configType: EConfigType

    // Views and choice lists looked up on first use, each by its ServerViewProvider case.
    @Suppress("UNCHECKED_CAST")
    private fun <T> provided(case: Int) = lazy(ServerViewProvider(this, case) as () -> T)
    private val etShortId: EditText? by provided(0)
    private val layShortId: LinearLayout? by provided(1)
    private val etSpiderX: EditText? by provided(2)
    private val utlsChoices: Array<String> by provided(3)
    private val laySpiderX: LinearLayout? by provided(4)
    private val etMldsa65Verify: EditText? by provided(5)
    private val layMldsa65Verify: LinearLayout? by provided(6)
    private val etReserved1: EditText? by provided(7)
    private val etLocalAddress: EditText? by provided(9)
    private val etLocalMtu: EditText? by provided(10)
    private val etObfsPassword: EditText? by provided(11)
    private val etPortHop: EditText? by provided(12)
    private val etPortHopInterval: EditText? by provided(13)
    private val alpnChoices: Array<String> by provided(14)
    private val etPinsha256: EditText? by provided(15)
    private val etBandwidthDown: EditText? by provided(16)
    private val etBandwidthUp: EditText? by provided(17)
    private val etExtra: EditText? by provided(18)
    private val layoutExtra: LinearLayout? by provided(19)
    private val ssSecuritys: Array<String> by provided(20)
    private val layoutBrowserDialer: LinearLayout? by provided(21)
    private val flows: Array<String> by provided(23)
    private val tcpHeaders: Array<String> by provided(24)
    private val xhttpModes: Array<String> by provided(25)
    private val kcpHeaders: Array<String> by provided(26)
    private val grpcModes: Array<String> by provided(27)
    private val etRemarks: EditText? by provided(29)

    private fun et(id: Int): EditText? = findViewById(id)
    private fun sp(id: Int): Spinner? = findViewById(id)
    private fun text(v: EditText?) = v?.text?.toString()?.trim().orEmpty()
    private fun text(id: Int) = text(et(id))
    private fun arr(id: Int): Array<String> = resources.getStringArray(id)
    private fun spValue(id: Int, choices: Array<String>) = sp(id)?.let { choices.getOrNull(it.selectedItemPosition) }.orEmpty()
    private fun setText(v: EditText?, s: String?) { v?.setText(s.orEmpty()) }
    private fun setText(id: Int, v: String?) = setText(et(id), v)
    private fun select(id: Int, choices: Array<String>, v: String?) {
        val i = choices.indexOf(v.orEmpty())
        if (i >= 0) sp(id)?.setSelection(i)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stored = MmkvManager.decodeServerConfig(editGuid)
        configType = stored?.configType
            ?: EConfigType.fromInt(intent.getIntExtra(EXTRA_TYPE, EConfigType.VMESS.value)) ?: EConfigType.VMESS
        setContentView(layoutOf(configType))
        ServerScreens.toolbar(this, getString(R.string.title_server))
        sp(R.id.sp_network)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                if (pos != networkPos) onNetwork(pos, null)
            }
            override fun onNothingSelected(p: AdapterView<*>?) {}
        }
        sp(R.id.sp_stream_security)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>?, v: View?, pos: Int, id: Long) = onSecurity(pos)
            override fun onNothingSelected(p: AdapterView<*>?) {}
        }
        if (stored != null) bind(stored) else clear()
    }

    /** Header-type choices for a network, as the transport layout shows them. */
    private fun headerChoices(network: String) = when (network) {
        "tcp" -> tcpHeaders
        "kcp" -> kcpHeaders
        "grpc" -> grpcModes
        "xhttp" -> xhttpModes
        else -> null
    }

    private var networkPos = -1

    private fun onNetwork(pos: Int, header: String?) {
        networkPos = pos
        val network = arr(R.array.networks).getOrNull(pos) ?: "tcp"
        val items = headerChoices(network) ?: arrayOf("---")
        sp(R.id.sp_header_type)?.let {
            it.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, items)
                .apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
            val i = items.indexOf(header.orEmpty())
            if (i >= 0) it.setSelection(i)
        }
        layoutExtra?.visibility = if (network == "xhttp") View.VISIBLE else View.GONE
        layoutBrowserDialer?.visibility =
            if (network == "ws" || network == "httpupgrade" || network == "xhttp") View.VISIBLE else View.GONE
    }

    private fun onSecurity(pos: Int) {
        val security = arr(R.array.streamsecuritys).getOrNull(pos).orEmpty()
        val tls = if (security.isEmpty()) View.GONE else View.VISIBLE
        val reality = if (security == "reality") View.VISIBLE else View.GONE
        for (id in intArrayOf(R.id.lay_sni, R.id.lay_stream_fingerprint, R.id.lay_allow_insecure)) findViewById<View>(id)?.visibility = tls
        findViewById<View>(R.id.lay_stream_alpn)?.visibility = if (security == "tls") View.VISIBLE else View.GONE
        if (configType == EConfigType.WIREGUARD) return
        for (v in listOf(findViewById<View>(R.id.lay_public_key), layShortId, laySpiderX, layMldsa65Verify)) v?.visibility = reality
    }

    private fun clear() {
        when (configType) {
            EConfigType.VMESS -> setText(R.id.et_security, "auto")
            EConfigType.VLESS -> setText(R.id.et_security, "none")
            EConfigType.WIREGUARD -> { setText(etLocalAddress, "172.16.0.2/32"); setText(etLocalMtu, "1420") }
            else -> {}
        }
        onNetwork(0, null)
        onSecurity(0)
    }

    /** Fills the screen from a stored server. */
    fun bind(c: ProfileItem) {
        setText(etRemarks, c.remarks)
        setText(R.id.et_address, c.server)
        setText(R.id.et_port, c.serverPort)
        when (configType) {
            EConfigType.SOCKS, EConfigType.HTTP -> { setText(R.id.et_security, c.username); setText(R.id.et_id, c.password) }
            EConfigType.SHADOWSOCKS -> { setText(R.id.et_id, c.password); select(R.id.sp_security, ssSecuritys, c.method) }
            EConfigType.WIREGUARD -> {
                setText(R.id.et_id, c.secretKey); setText(R.id.et_public_key, c.publicKey); setText(R.id.et_preshared_key, c.preSharedKey)
                setText(etReserved1, c.reserved); setText(etLocalAddress, c.localAddress); setText(etLocalMtu, c.mtu)
            }
            EConfigType.HYSTERIA2 -> {
                setText(R.id.et_id, c.password); setText(etObfsPassword, c.obfsPassword); setText(etPortHop, c.portRange)
                setText(etPortHopInterval, c.portHoppingInterval); setText(etBandwidthDown, c.bandwidthDown)
                setText(etBandwidthUp, c.bandwidthUp); setText(etPinsha256, c.pinSHA256)
            }
            else -> { setText(R.id.et_id, c.password); setText(R.id.et_security, c.method); select(R.id.sp_flow, flows, c.flow) }
        }
        val network = c.network ?: "tcp"
        select(R.id.sp_network, arr(R.array.networks), network)
        val header = when (network) { "grpc" -> c.mode; "xhttp" -> c.xhttpMode; else -> c.headerType }
        onNetwork(arr(R.array.networks).indexOf(network).coerceAtLeast(0), header)
        setText(R.id.et_request_host, if (network == "grpc") c.authority else c.host)
        setText(R.id.et_path, when (network) { "kcp" -> c.seed; "grpc" -> c.serviceName; else -> c.path })
        setText(etExtra, c.xhttpExtra)
        select(R.id.sp_stream_security, arr(R.array.streamsecuritys), c.security)
        onSecurity(arr(R.array.streamsecuritys).indexOf(c.security.orEmpty()).coerceAtLeast(0))
        setText(R.id.et_sni, c.sni)
        select(R.id.sp_stream_fingerprint, utlsChoices, c.fingerPrint)
        select(R.id.sp_stream_alpn, alpnChoices, c.alpn)
        select(R.id.sp_allow_insecure, arr(R.array.allowinsecures), c.insecure?.toString())
        if (configType != EConfigType.WIREGUARD) setText(R.id.et_public_key, c.publicKey)
        setText(etShortId, c.shortId)
        setText(etSpiderX, c.spiderX)
        setText(etMldsa65Verify, c.mldsa65Verify)
    }

    /** Reads the screen into [c]; returns the string id of the first invalid field, or 0. */
    fun readInto(c: ProfileItem): Int {
        if (text(etRemarks).isEmpty()) return R.string.server_lab_remarks
        if (text(R.id.et_address).isEmpty()) return R.string.server_lab_address
        val port = text(R.id.et_port)
        if (configType != EConfigType.HYSTERIA2 || text(etPortHop).isEmpty()) {
            if ((port.toIntOrNull() ?: 0) !in 1..65535) return R.string.server_lab_port
        }
        val id = text(R.id.et_id)
        if (configType != EConfigType.SOCKS && configType != EConfigType.HTTP && id.isEmpty()) return R.string.server_lab_id
        val user = text(R.id.et_security)
        if ((configType == EConfigType.SOCKS || configType == EConfigType.HTTP) && user.isEmpty() != id.isEmpty()) return R.string.server_lab_id
        c.remarks = text(etRemarks)
        c.server = text(R.id.et_address)
        c.serverPort = port
        when (configType) {
            EConfigType.SOCKS, EConfigType.HTTP -> { c.username = user.ifEmpty { null }; c.password = id.ifEmpty { null } }
            EConfigType.SHADOWSOCKS -> { c.password = id; c.method = spValue(R.id.sp_security, ssSecuritys) }
            EConfigType.WIREGUARD -> {
                c.secretKey = id; c.publicKey = text(R.id.et_public_key); c.preSharedKey = text(R.id.et_preshared_key).ifEmpty { null }
                c.reserved = text(etReserved1).ifEmpty { "0,0,0" }; c.localAddress = text(etLocalAddress); c.mtu = text(etLocalMtu)
            }
            EConfigType.HYSTERIA2 -> {
                c.password = id; c.obfsPassword = text(etObfsPassword).ifEmpty { null }
                c.portRange = text(etPortHop).ifEmpty { null }; c.portHoppingInterval = text(etPortHopInterval).ifEmpty { null }
                c.bandwidthDown = text(etBandwidthDown).ifEmpty { null }; c.bandwidthUp = text(etBandwidthUp).ifEmpty { null }
                c.pinSHA256 = text(etPinsha256).ifEmpty { null }
            }
            else -> { c.password = id; c.method = user.ifEmpty { null }; c.flow = spValue(R.id.sp_flow, flows).ifEmpty { null } }
        }
        if (sp(R.id.sp_network) != null) {
            val network = spValue(R.id.sp_network, arr(R.array.networks))
            val header = headerChoices(network)?.let { spValue(R.id.sp_header_type, it) }
            val host = text(R.id.et_request_host).ifEmpty { null }
            val path = text(R.id.et_path).ifEmpty { null }
            c.network = network
            when (network) {
                "kcp" -> { c.headerType = header; c.seed = path }
                "grpc" -> { c.mode = header; c.authority = host; c.serviceName = path }
                "xhttp" -> { c.xhttpMode = header; c.host = host; c.path = path; c.xhttpExtra = text(etExtra).ifEmpty { null } }
                else -> { c.headerType = header; c.host = host; c.path = path }
            }
        }
        if (sp(R.id.sp_stream_security) != null) {
            c.security = spValue(R.id.sp_stream_security, arr(R.array.streamsecuritys)).ifEmpty { null }
            c.sni = text(R.id.et_sni).ifEmpty { null }
            c.fingerPrint = spValue(R.id.sp_stream_fingerprint, utlsChoices).ifEmpty { null }
            c.alpn = spValue(R.id.sp_stream_alpn, alpnChoices).ifEmpty { null }
            c.insecure = spValue(R.id.sp_allow_insecure, arr(R.array.allowinsecures)).toBooleanStrictOrNull()
            if (configType != EConfigType.WIREGUARD && configType != EConfigType.HYSTERIA2) {
                c.publicKey = text(R.id.et_public_key).ifEmpty { null }
                c.shortId = text(etShortId).ifEmpty { null }
                c.spiderX = text(etSpiderX).ifEmpty { null }
                c.mldsa65Verify = text(etMldsa65Verify).ifEmpty { null }
            }
        }
        return 0
    }

    /** Validates and stores the server; false (with a toast) when a field is invalid or storing fails. */
    fun saveServer(): Boolean {
        val c = MmkvManager.decodeServerConfig(editGuid) ?: ServerScreens.newItem(configType)
        val error = readInto(c)
        if (error != 0) {
            ServerScreens.toast(this, error)
            return false
        }
        if (editGuid.isEmpty()) c.subscriptionId = subscriptionId
        return ServerScreens.saved(this, MmkvManager.encodeServerConfig(editGuid, c))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_server, menu)
        menu.findItem(R.id.del_config)?.isVisible = editGuid.isNotEmpty()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.save_config -> { if (saveServer()) finish(); true }
        R.id.del_config -> { ServerScreens.confirmDelete(this, editGuid); true }
        else -> super.onOptionsItemSelected(item)
    }
}
