/*
 * Gson adapter that reads integers leniently from text or numbers and writes them as JSON numbers,
 * keeping nulls.
 */
package hu.ng.koponyeg.services.api.koponyeg

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class IntegerGsonAdapter : BaseGsonAdapter<Int>() {
    override fun read(input: JsonReader): Int? {

        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            return null
        }
        // nextString also accepts number tokens, so "42" gives 42, but "4.2" or a value beyond Int
        // range gives null instead of throwing.
        return input.nextString()?.toIntOrNull()
    }

    override fun write(output: JsonWriter, value: Int?) {
        if (value == null) {
            output.nullValue()
        } else {
            output.value(value)
        }
    }
}
