/*
 * Shows an account screen that switches between a login form and a user-info panel, depending on
 * whether a token is stored. On creation it points the network client at the stored host. If a
 * token exists, it shows the panel from cached values, then refreshes the username, expiry and VIP
 * flag from the server. A 401 reply clears the stored data and brings the form back. The buttons
 * pass login, payment and logout work to request blocks run under a dialog scope, and setNeedCode
 * reveals the verification-code field.
 */
package com.valrero.shadowrocket.ui

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.drake.net.Get
import com.drake.net.NetConfig
import com.drake.net.exception.ResponseException
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.valrero.shadowrocket.R
import com.valrero.shadowrocket.databinding.ActivityLoginBinding
import com.valrero.shadowrocket.databinding.DialogBuyBinding
import com.valrero.shadowrocket.extension.AppBottomSheetDialog
import com.valrero.shadowrocket.extension.clear
import com.valrero.shadowrocket.extension.expired
import com.valrero.shadowrocket.extension.host
import com.valrero.shadowrocket.extension.isVip
import com.valrero.shadowrocket.extension.setExpired
import com.valrero.shadowrocket.extension.setUsername
import com.valrero.shadowrocket.extension.setVip
import com.valrero.shadowrocket.extension.token
import com.valrero.shadowrocket.extension.username
import com.valrero.shadowrocket.response.UserInfoResponse

class LoginActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any use; setLogin reads it, so it must not run before inflation.
     */
    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.account)
        // Starts on the form; the token check below may switch to the user panel.
        setLogin(false)
        binding.etUsername.setText(username())
        // Set before the Get below, because that request uses a relative path.
        NetConfig.host = host()
        if (token().isNotEmpty()) {
            // Renders cached username and VIP values at once, before the server refresh returns.
            setLogin(true)
            // Runs the request in a coroutine scope tied to this activity's lifecycle.
            scopeNetLife {
                try {
                    val data = Get<UserInfoResponse>("/sys/user/sysInfo").await()
                    setUsername(data.userInfo.userName)
                    setExpired(data.userInfo.expiredTime)
                    setVip(data.userInfo.vip)
                    // Re-renders because setLogin reads the stored values just written, not the
                    // response object.
                    setLogin(true)
                } catch (e: Exception) {
                    // A 401 means the stored session is no longer valid
                    if (e is ResponseException && e.tag == "401") {
                        // Only a response tagged 401 reaches here; any other exception is caught
                        // and the cached panel stays.
                        clear()
                        setLogin(false)
                        ToastUtils.showShort("登陆已过期,请重新绑定账号")
                    }
                }
            }
        } else {
            // Without a token, any remaining stored account data is wiped.
            clear()
        }
        binding.login.setOnClickListener {
            val username = binding.etUsername.text.toString()
            val password = binding.etPassword.text.toString()
            val code = binding.etCode.text.toString()
            // Only username and password are required; the code may be blank, since its field
            // shows only after setNeedCode.
            if (username.isEmpty()) {
                ToastUtils.showShort(getString(R.string.input_username))
                return@setOnClickListener
            }
            if (password.isEmpty()) {
                ToastUtils.showShort(getString(R.string.input_password))
                return@setOnClickListener
            }
            // loginRequest builds the block that scopeDialog runs; the code is passed even when
            // empty.
            scopeDialog(block = loginRequest(this, username, password, code))
        }
        binding.buy.setOnClickListener {
            // A new sheet and binding are created on each tap.
            val bottomDialog = AppBottomSheetDialog(this)
            val bottomView = DialogBuyBinding.inflate(layoutInflater)
            bottomDialog.setContentView(bottomView.root)
            bottomView.alipay.setOnClickListener {
                scopeDialog(block = alipayPayBlock(this))
            }
            bottomDialog.show()
        }
        binding.logout.setOnClickListener {
            scopeDialog(block = logoutBlock(this))
        }
        binding.register.setOnClickListener {
            // Register and forgot-password open the same page under the stored host.
            launchUrl("${host()}/account.html")
        }
        binding.forgotpwd.setOnClickListener {
            launchUrl("${host()}/account.html")
        }
    }

    /**
     * Reads isVip(), username() and expired() from storage rather than from parameters; false only
     * swaps visibility and leaves the panel text unchanged.
     */
    fun setLogin(isLogin: Boolean) {
        if (isLogin) {
            binding.loginLl.visibility = View.GONE
            binding.userLl.visibility = View.VISIBLE
            binding.vipStatus.isSelected = isVip()
            binding.displayUsername.text = username()
            binding.desc.text = if (isVip()) {
                "VIP到期时间：${expired()}"
            } else {
                "您尚未开通VIP"
            }
        } else {
            binding.loginLl.visibility = View.VISIBLE
            binding.userLl.visibility = View.GONE
        }
    }

    /**
     * Nothing here hides these views again once shown.
     */
    fun setNeedCode() {
        binding.sentaemail.visibility = View.VISIBLE
        binding.etCode.visibility = View.VISIBLE
        ToastUtils.showShort(getString(R.string.sentaemail))
    }
}
