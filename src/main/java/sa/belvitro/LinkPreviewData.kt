/*
 * Holds one link preview and converts it to and from JSON with the shared Gson instance.
 * toJsonString, serialize and toValue all write the same text, and fromJsonString, parse and
 * fromValue all read it back, so text written by any one of them reads with any of the others.
 */
package sa.belvitro

import com.t1.android.utils.log.LLog
import sa.beldelix.GsonHolder

/**
 * A link's preview (page title, description, image, site), stored as JSON in the key-value store
 * under the message's remote id.
 */
class LinkPreviewData(
    url: String? = null,
    imageUrl: String? = null,
    host: String? = null,
    title: String? = null,
    description: String? = null,
    siteName: String? = null,
    extra: String? = null,
    priceAmount: String? = null,
    favicon: String? = null,
) {
    /**
     * A null here becomes the empty string, as it does for host, title, description and siteName;
     * imageUrl, extra, priceAmount and favicon keep null.
     */
    val url: String = url ?: ""
    val imageUrl: String? = imageUrl
    val host: String = host ?: ""
    val title: String = title ?: ""
    val description: String = description ?: ""
    val siteName: String = siteName ?: ""
    val extra: String? = extra
    val priceAmount: String? = priceAmount
    val favicon: String? = favicon

    /**
     * The link the preview was made for.
     */
    val siteUrl: String
        get() = url

    fun url(): String = url
    fun imageUrl(): String? = imageUrl
    fun host(): String = host
    fun title(): String = title
    fun description(): String = description
    fun siteName(): String = siteName
    fun extra(): String? = extra

    /**
     * siteUrl is a getter with no backing field, so only the nine stored properties are written.
     */
    fun toJsonString(): String = GsonHolder.gson.toJson(this)

    fun serialize(): String = toJsonString()

    fun toValue(): String = toJsonString()

    companion object {
        /**
         * Null for a blank or unreadable value.
         */
        @JvmStatic
        fun fromJsonString(json: String?): LinkPreviewData? {
            if (json.isNullOrBlank()) return null
            return try {
                GsonHolder.gson.fromJson(json, LinkPreviewData::class.java)
            } catch (e: Exception) {
                // Malformed JSON is logged and gives null instead of throwing.
                LLog.e(e)
                null
            }
        }

        @JvmStatic
        fun parse(json: String?): LinkPreviewData? = fromJsonString(json)

        @JvmStatic
        fun fromValue(value: String?): LinkPreviewData? = fromJsonString(value)
    }
}
