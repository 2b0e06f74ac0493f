/*
 * Gson adapter that reads floats leniently from text or numbers and writes them as JSON numbers,
 * keeping nulls.
 */
package hu.ng.koponyeg.services.api.koponyeg

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class FloatGsonAdapter : BaseGsonAdapter<Float>() {
    override fun write(output: JsonWriter, value: Float?) {
        if (value == null) {
            output.nullValue()
        } else {
            output.value(value)
        }
    }

    override fun read(input: JsonReader): Float? {

        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            return null
        }
        // nextString also accepts number tokens, so 2.5 and "2.5" both give 2.5, while "abc" gives
        // null instead of throwing.
        return input.nextString()?.toFloatOrNull()
    }
}
