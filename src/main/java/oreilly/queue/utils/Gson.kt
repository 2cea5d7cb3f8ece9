/*
 * Reified helpers let Gson deserialize generic types without an explicit Type.
 */
package oreilly.queue.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

inline fun <reified T> Gson.fromJson(json: String): T = fromJson(json, getType<T>())
inline fun <reified T> getType(): Type = object : TypeToken<T>() {}.type
