/*
 * Configures an OkHttp Request.Builder with the given URL and a body-less GET each time it is
 * invoked.
 */
package com.valrero.shadowrocket.http

import okhttp3.Request

/**
 * 用于配置获取 Gitee 源的 GET 请求。
 */
class GiteeSourceRequest(private val url: String) : Function1<Request.Builder, Unit> {

    override fun invoke(builder: Request.Builder) {
        builder.apply {
            url(this@GiteeSourceRequest.url)
            method("GET", null)
        }
    }
}
