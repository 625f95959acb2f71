package unnamed

import com.google.gson.JsonParser

/** Country names by two-letter server country code (res/raw/node_countries.json). */
class NodeCountryNames(@JvmField val names: Map<String, String>)

object NodeCountryParser {
    @JvmStatic
    fun parse(text: String) = NodeCountryNames(JsonParser.parseString(text).asJsonObject.entrySet().associate { it.key.uppercase() to it.value.asString })
}
