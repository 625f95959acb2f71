/*
 * Logs a user in by posting the credentials, with an optional vcode header, and parsing the JSON
 * reply as a LoginResponse. On a nonzero code it shows a message, or requests a mail code and
 * calls setNeedCode on the activity. On success it stores the token before fetching user info,
 * then saves the name, expiry and vip before marking the activity logged in.
 */
package com.valrero.shadowrocket.ui

import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.net.Get
import com.drake.net.Post
import com.valrero.shadowrocket.extension.setExpired
import com.valrero.shadowrocket.extension.setToken
import com.valrero.shadowrocket.extension.setUsername
import com.valrero.shadowrocket.extension.setVip
import com.valrero.shadowrocket.response.LoginResponse
import com.valrero.shadowrocket.response.UserInfoResponse
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loginFlow(
    activity: LoginActivity,
    username: String,
    password: String,
    vcode: String
) {

    val resultRes =
        Post<String>(
            "/token/login",
            block = {
                param("username", username)
                param("password", password)
                if (!TextUtils.isEmpty(vcode)) {
                    // An empty or null vcode sends no header at all.
                    addHeader("vcode", vcode)
                }
            },
        ).await()
    Log.e("Login", resultRes)
    val loginResponse = GsonUtils.fromJson(resultRes, LoginResponse::class.java)
    // Any nonzero code counts as failure, and msg picks the branch.
    if (loginResponse.code != 0) {
        // Exact string match, so other messages fall through to the generic toast.
        if (loginResponse.msg == "Bad credentials") {
            ToastUtils.showShort("用户名或密码错误")
            return
        }
        // Account is signed in on another device: request a mail code, then ask the user for it
        if ("账号已在其他设备登录，请先注销该设备" == loginResponse.msg) {
            Post<String>(
                "/verification/mail/sendCodeByUserName",
                block = {
                    param("username", username)
                },
            ).await()
            activity.setNeedCode()
            return
        }
        ToastUtils.showShort(loginResponse.msg)
        return
    }
    activity.setToken(loginResponse.token)
    val userInfoResp =
        Get<UserInfoResponse>(
            "/sys/user/sysInfo",
        ).await()
    activity.setUsername(userInfoResp.userInfo.userName)
    activity.setExpired(userInfoResp.userInfo.expiredTime)
    activity.setVip(userInfoResp.userInfo.vip)
    // This runs only after all three user fields have been saved.
    activity.setLogin(true)
}
