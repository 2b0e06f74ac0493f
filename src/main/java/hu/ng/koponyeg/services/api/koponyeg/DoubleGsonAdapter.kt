/*
 * Gson adapter that reads doubles leniently from text or numbers and writes them as JSON numbers,
 * keeping nulls.
 */
package hu.ng.koponyeg.services.api.koponyeg

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class DoubleGsonAdapter : BaseGsonAdapter<Double>() {
    override fun write(output: JsonWriter, value: Double?) {
        if (value == null) {
            output.nullValue()
        } else {
            output.value(value)
        }
    }

    override fun read(input: JsonReader): Double? {

        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            return null
        }
        // nextString also accepts number tokens, so 1.5 and "1.5" both give 1.5, while "abc" gives
        // null instead of throwing.
        return input.nextString()?.toDoubleOrNull()
    }
}
