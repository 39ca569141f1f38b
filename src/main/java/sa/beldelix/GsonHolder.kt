package sa.beldelix

import com.google.gson.Gson

/** The one Gson the app reads and writes its JSON (settings, worker data, push payloads) with. */
object GsonHolder {
    @JvmField
    val gson: Gson = Gson()
}
