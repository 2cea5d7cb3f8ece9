/*
 * Stores objects in shared preferences as Gson JSON strings and reads them back by key.
 */
package oreilly.queue.utils.extensions

import android.content.SharedPreferences
import com.google.gson.Gson

inline fun <reified T> SharedPreferences.getObject(key: String): T? {
    val json = getString(key, null)
    return try {
        // A missing key gives null JSON, and Gson returns null for it. A parse error also ends as
        // null.
        Gson().fromJson(json, T::class.java)
    } catch (e: Exception) {
        null
    }
}

fun SharedPreferences.putObject(key: String, obj: Any) {
    val json = Gson().toJson(obj)
    edit().putString(key, json).apply()
}
