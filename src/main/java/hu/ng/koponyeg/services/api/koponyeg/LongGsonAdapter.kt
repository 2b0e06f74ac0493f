/*
 * Gson adapter that reads longs leniently from text or numbers and writes them as JSON numbers,
 * keeping nulls.
 */
package hu.ng.koponyeg.services.api.koponyeg

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class LongGsonAdapter : BaseGsonAdapter<Long>() {
    override fun read(input: JsonReader): Long? {

        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            return null
        }
        // nextString also accepts number tokens, so "9999999999" gives that Long, while "9.5" or
        // text that is not a number gives null instead of throwing.
        return input.nextString()?.toLongOrNull()
    }

    override fun write(output: JsonWriter, value: Long?) {
        if (value == null) {
            output.nullValue()
        } else {
            output.value(value)
        }
    }
}
