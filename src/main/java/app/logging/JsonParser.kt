package app.logging

import android.util.JsonReader
import java.io.Reader

/** Reads the log endpoint's JSON answer; only nextRequestWaitMillis is kept. */
object JsonParser {
    fun parse(reader: Reader): Any {
        var waitMillis = 0L
        JsonReader(reader).use { json ->
            json.beginObject()
            while (json.hasNext()) {
                if (json.nextName() == "nextRequestWaitMillis") waitMillis = json.nextString().toLong() else json.skipValue()
            }
            json.endObject()
        }
        return JsonValue(waitMillis)
    }
}

/** A parsed answer: how long to wait before the next request, in milliseconds. */
class JsonValue(val value: Long)
