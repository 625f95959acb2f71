/*
 * Posts a JSON order request inside a coroutine, parses the string reply into CreateOrderResponse
 * and branches on its code. Code 0 opens the returned payment URL, 401 wipes the stored login and
 * switches the activity to logged-out, and any other code shows the server's message.
 */
package com.valrero.shadowrocket.ui

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.net.Post
import com.valrero.shadowrocket.extension.clear
import com.valrero.shadowrocket.response.CreateOrderResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Creates an order and opens the payment page on success.
 */
internal class LoginActivityOnCreateClosure3x1x1(private val activity: LoginActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val user = scope.Post<String>("/order/orders/save") {
            json("comboId" to "1", "type" to "alipay", "application" to "Shadowrocket")
        }.await()
        val response = GsonUtils.fromJson<CreateOrderResponse>(user, CreateOrderResponse::class.java)
        val code = response.code;
        if (code == 0) {
            ToastUtils.showShort("订单创建成功！请付款")
            // payurl is checked first, so the qrcode and urlscheme checks run only when payurl is
            // empty.
            if (!StringUtils.isEmpty(response.payurl)) {
                // 调用系统浏览器
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(response.payurl))
                activity.startActivity(intent)
            } else if (!StringUtils.isEmpty(response.qrcode)) {
                ToastUtils.showShort("订单创建失败！请重试")
            } else if (!StringUtils.isEmpty(response.urlscheme)) {
                ToastUtils.showShort("订单创建失败！请重试")
            }
        } else if (response.code == 401) {
            // Stored login data is cleared before the activity is switched to the logged-out
            // state.
            clear(activity)
            ToastUtils.showShort("登录已过期，请重新登陆")
            activity.setLogin(false)
        } else {
            ToastUtils.showLong(response.msg)
        }
    }
}
