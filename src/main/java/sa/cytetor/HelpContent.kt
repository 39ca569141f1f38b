/*
 * Fetches localized help assets from the content API and returns them, streams them or copies them
 * to disk. Each fetch blocks with a 15000 wait limit, so the update check and the preloading have
 * background wrappers that log failures instead of throwing. Asset paths follow one language rule:
 * Spanish or English when the core flag is on, Russian or English otherwise. openManual chains the
 * manual fetch, a cache-file copy and a PDF chooser.
 */
package sa.cytetor

import android.content.Context
import android.content.Intent
import com.app.core.generated.ContentProvider
import com.google.gson.stream.JsonReader
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.logic.entity.training.TrainingCase
import com.t1.android.utils.log.LLog
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import sa.beldelix.AppConfig
import sa.beldelix.GsonHolder
import sa.beldelix.TextUtils2
import sa.miratra.runOnBackground

// Help content: the manual PDF, training stories and update checks.
object HelpContent {

    // Checks for updates on a background thread.
    fun checkForUpdatesAsync(updated: () -> Unit) {
        runOnBackground {
            runUpdateCheck(updated)
        }
    }

    // Waits for the update check, then notifies the caller.
    private fun runUpdateCheck(updated: () -> Unit) {
        try {
            // updated() runs only when the wait returns normally. Any exception is logged and the
            // callback is skipped.
            App.getConfig().contentApi().checkUpdates().try_wait(15000)
            updated()
        } catch (ex: Exception) {
            LLog.e(ex)
        }
    }

    // Retrieves the localized manual PDF asset.
    fun getManualPdf(): ContentProvider? {
        // Repeats the language rule of localizedPath with the full manual path written out, so the
        // two must change together.
        val assetName = if (AppConfig.isCoreEnabled) {
            if (TextUtils2.isSpanish) {
                "main/supplementary/android/v1.0/es/manual/manual_es.pdf"
            } else {
                "main/supplementary/android/v1.0/en/manual/manual_en.pdf"
            }
        } else {
            if (TextUtils2.isRussian) {
                "main/supplementary/android/v1.0/ru/manual/manual_ru.pdf"
            } else {
                "main/supplementary/android/v1.0/en/manual/manual_en.pdf"
            }
        }
        // Returns null instead of throwing when the fetch or wait fails, and openManual relies on
        // that.
        return try {
            App.getConfig().contentApi().getAsset(assetName).wait_result_data(15000)
        } catch (ex: Exception) {
            LLog.e(ex)
            null
        }
    }

    // Loads training stories from the localized JSON asset.
    fun loadStories(): Array<TrainingCase> {
        val assetPath = localizedPath("stories.json")
        return try {
            val input = App.getConfig().contentApi().getAsset(assetPath)
                .wait_result_data(15000).inputStream

            val reader = JsonReader(BufferedReader(InputStreamReader(input, StandardCharsets.UTF_8)))
            // use closes the JSON reader along with its stream. A null parse result fails at !!,
            // and like any read or parse error it yields an empty array.
            reader.use { GsonHolder.gson.fromJson<Array<TrainingCase>>(it, Array<TrainingCase>::class.java)!! }
        } catch (ex: Exception) {
            LLog.e(ex)
            emptyArray()
        }
    }

    // Opens a stream for the localized asset.
    fun openAsset(url: String): InputStream {
        val assetPath = localizedPath(url)
        // Unlike the other fetches, this one lets failures reach the caller, and the caller owns
        // the returned stream and must close it.
        return App.getConfig().contentApi().getAsset(assetPath).wait_result_data(15000).inputStream
    }

    // Prefixes the path with the localized asset folder.
    fun localizedPath(value: String): String {
        val prefix = if (AppConfig.isCoreEnabled) {
            if (TextUtils2.isSpanish) "es" else "en"
        } else {
            if (TextUtils2.isRussian) "ru" else "en"
        }
        // For example, "stories.json" with Spanish active and the core flag on gives
        // main/supplementary/android/v1.0/es/stories.json.
        return "main/supplementary/android/v1.0/$prefix/$value"
    }

    // Preloads the story assets on a background thread.
    fun preloadAssetsAsync(callback: () -> Unit) {
        runOnBackground {
            preloadAssets(callback)
        }
    }

    // Loads the story icons, invokes the callback, then loads the story pages.
    private fun preloadAssets(callback: () -> Unit) {
        try {
            val infos = loadStories()
            for (info in infos) {
                // Each stream is closed unread, so the loop only triggers fetches. Icons load
                // before callback, and story pages load after it.
                openAsset(info.ico).close()
            }
            callback()
            for (info in infos) {
                for (filePath in info.stories) {
                    openAsset(filePath).close()
                }
            }

        } catch (ex: Exception) {
            // An exception in any fetch stops the remaining preloads, and if it comes during the
            // icon loop, callback never runs.
            LLog.e(ex)
        }
    }

    // Copies the manual to the cache folder and opens it through a chooser.
    fun openManual(context: Context, result: () -> Unit) {
        // The cache file name matches the asset's own name for the same language choice.
        val assetName = if (AppConfig.isCoreEnabled) {
            if (TextUtils2.isSpanish) {
                "manual_es.pdf"
            } else {
                "manual_en.pdf"
            }
        } else {
            if (TextUtils2.isRussian) {
                "manual_ru.pdf"
            } else {
                "manual_en.pdf"
            }
        }
        val manual = getManualPdf()
        // result() runs on the failure path and also on the success path, where it runs just
        // before the chooser starts.
        if (manual == null) {
            result()
            return
        }
        val file = File(context.cacheDir.path + "/" + assetName)
        // Removes any earlier copy, which is then rewritten through a 16384-byte buffer.
        file.delete()
        manual.inputStream.use {
            FileOutputStream(file).use { out -> it!!.copyTo(out, 16384) }
        }
        // getUriForFile throws unless this authority is registered as a FileProvider whose paths
        // cover the cache directory.
        val uri =
            androidx.core.content.FileProvider.getUriForFile(
                context,
                "com.silarc.android.fileprovider",
                file
            )
        val intent = android.content.Intent()
        intent.action = android.content.Intent.ACTION_VIEW
        intent.setDataAndType(uri, "application/pdf")
        // The read grant lets the chosen viewer open the content URI, and NEW_TASK permits
        // starting from a non-activity context.
        intent.flags =
            android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION or android.content.Intent.FLAG_ACTIVITY_NEW_TASK
        result()
        val chooser = Intent.createChooser(intent, context.getString(R.string.manual));
        context.startActivity(chooser)
    }
}
