// Stand-in for the app's backend (the server the app's Retrofit APIs, chat socket and object storage talk to):
// JSON reading/writing helpers shared by the stand-in's handlers, built on Moshi with plain maps and lists.
package stubs.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST")
object Json {
    /** Numbers are read as Doubles; a whole one is written back whole (120, not 120.0), as its sender wrote it. */
    private val numberAdapter = object : JsonAdapter<Double>() {
        override fun fromJson(reader: JsonReader): Double = reader.nextDouble()
        override fun toJson(writer: JsonWriter, value: Double?) {
            val whole = value?.whole()
            if (whole != null) writer.value(whole) else writer.value(value)
        }
    }
    private val anyAdapter = Moshi.Builder().add(Double::class.javaObjectType, numberAdapter).build().adapter(Any::class.java)

    fun parse(text: String?): Any? = if (text.isNullOrBlank()) null else anyAdapter.fromJson(text)

    /** Parses a JSON object; anything else (or nothing) gives an empty map. */
    fun obj(text: String?): Map<String, Any?> = try {
        parse(text) as? Map<String, Any?> ?: emptyMap()
    } catch (e: Exception) {
        throw ApiError(400, "Malformed JSON body: ${e.message}")
    }

    /** Writes maps, lists, strings, numbers and booleans; null map values are left out. */
    fun write(value: Any?): String = anyAdapter.toJson(value)
}

/** A Double holding a whole number, as a Long; null for any other. */
private fun Double.whole(): Long? = if (this % 1.0 == 0.0 && Math.abs(this) < 1e15) toLong() else null

/** Reads a value as a string; Moshi gives every JSON number as a Double, so whole numbers lose their ".0". */
fun Map<String, Any?>.str(key: String): String? = when (val v = this[key]) {
    null -> null
    is Double -> v.whole()?.toString() ?: v.toString()
    else -> v.toString()
}

fun Map<String, Any?>.long(key: String): Long? = when (val v = this[key]) {
    is Number -> v.toLong()
    is String -> v.toLongOrNull()
    else -> null
}

fun Map<String, Any?>.int(key: String): Int? = long(key)?.toInt()

@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.map(key: String): Map<String, Any?>? = this[key] as? Map<String, Any?>

fun Map<String, Any?>.strings(key: String): List<String> =
    (this[key] as? List<*>)?.mapNotNull { v -> if (v == null) null else mapOf("v" to v).str("v") } ?: emptyList()

@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.maps(key: String): List<Map<String, Any?>> =
    (this[key] as? List<*>)?.mapNotNull { it as? Map<String, Any?> } ?: emptyList()

/** An answer in the app's error envelope: {"code": code, "message": message, "data": null}. */
class ApiError(val code: Int, override val message: String, val httpStatus: Int = 200) : RuntimeException(message)
