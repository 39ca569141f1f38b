package sa.yd

import android.content.Context

object AssetReader {
    /**
     * Reads the content of an asset file.
     *
     * @param context  The context used to open the asset.
     * @param fileName The name of the asset file.
     * @return The content of the file as a String.
     */
    fun readAsset(context: Context, fileName: String): String {
        // Open and read failures propagate to the caller. use closes the reader in both cases.
        context.assets.open(fileName).bufferedReader().use { it ->
            return it.readText()
        }
    }

    // Returns the first 12 characters of the bundled invite code, or an empty string if it can't be read.
    fun readInviteCode(context: Context): String {
        val fileName = "invitecode.properties"
        try {
            context.assets.open(fileName).bufferedReader().use { reader ->
                val content = reader.readText()
                // take returns the whole content when it is shorter than 12 characters.
                return content.take(12);
            }
        } catch (e: Exception) {
            // Any failure, including a missing asset, yields an empty string instead of an
            // exception.
            return "";
        }
    }
}
