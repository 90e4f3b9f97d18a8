// Stand-in for the app's speech-recognition server (the 2-pass ASR socket of WsAsr.kt): takes the
// config frame, 16 kHz mono 16-bit PCM binary frames and {"is_speaking":false}; answers "2pass-online" partials while
// audio arrives and a final "2pass-offline" text computed from the audio received (its length and loudness).
package stubs.server

import io.javalin.Javalin
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.log10
import kotlin.math.sqrt

class AsrSocket {
    private class Utterance { val pcm = ByteArrayOutputStream(); var reported = 0; var config: Map<String, Any?> = emptyMap() }
    private val utterances = ConcurrentHashMap<String, Utterance>()

    fun routes(app: Javalin, path: String) {
        app.ws(path) { ws ->
            ws.onConnect { ctx -> utterances[ctx.sessionId()] = Utterance() }
            ws.onClose { ctx -> utterances.remove(ctx.sessionId()) }
            ws.onBinaryMessage { ctx ->
                val u = utterances[ctx.sessionId()] ?: return@onBinaryMessage
                u.pcm.write(ctx.data(), ctx.offset(), ctx.length())
                // One partial per half second of audio (16000 bytes).
                if (u.pcm.size() - u.reported >= 16000) {
                    u.reported = u.pcm.size()
                    ctx.send(Json.write(mapOf("text" to "…", "is_final" to false, "mode" to "2pass-online", "wav_name" to u.config.str("wav_name"))))
                }
            }
            ws.onMessage { ctx ->
                val u = utterances[ctx.sessionId()] ?: return@onMessage
                val msg = Json.obj(ctx.message())
                if (msg.containsKey("mode")) u.config = msg
                if (msg["is_speaking"] == false) {
                    ctx.send(Json.write(mapOf("text" to describe(u.pcm.toByteArray()), "is_final" to true,
                        "mode" to "2pass-offline", "wav_name" to u.config.str("wav_name"))))
                }
            }
        }
    }

    /** Text "computed" from the audio: its duration and mean level (16-bit little-endian samples). */
    private fun describe(pcm: ByteArray): String {
        val samples = pcm.size / 2
        if (samples == 0) return "[no audio received]"
        var sum = 0.0
        for (i in 0 until samples) {
            val s = ((pcm[2 * i + 1].toInt() shl 8) or (pcm[2 * i].toInt() and 0xff)).toShort().toDouble()
            sum += s * s
        }
        val rms = sqrt(sum / samples)
        val db = if (rms < 1) "silence" else "%.0f dBFS".format(20 * log10(rms / 32768.0))
        return "[%.1f s of speech, level %s]".format(samples / 16000.0, db)
    }
}
