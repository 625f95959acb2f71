/*
 * Models a response with two Site lists and one Version record; every property has a default, so a
 * no-argument instance gets empty lists, zeros, empty strings or fixed Google values.
 */
package com.valrero.shadowrocket.response

data class SfaResponse(
    val en_site: List<Site> = listOf(),
    val site: List<Site> = listOf(),
    val version: Version = Version()
) {
    /**
     * Each field defaults to a fixed non-empty value except config, which defaults to an empty
     * string.
     */
    data class Site(
        val name: String = "Google",
        val englishName: String = "Google",
        val logo: String = "https://saviynt.com/hs-fs/hubfs/google.png?width=220&height=240&name=google.png",
        val url: String = "https://www.google.com",
        val des: String = "Shadowrocket",
        val englishDes: String = "Shadowrocket",
        val config:String = ""
    )

    data class Version(
        val content: String = "",
        val contentEnglish: String = "",
        val force: Int = 0,
        val download: Int = 0,
        val updateContent: String = "",
        val updateContentEnglish: String = "",
        val updateTitle: String = "",
        val updateTitleEnglish: String = "",
        val url: String = "",
        val v7url: String = "",
        val v8url: String = "",
        val versionCode: Int = 0,
        val versionName: String = ""
    )
}
