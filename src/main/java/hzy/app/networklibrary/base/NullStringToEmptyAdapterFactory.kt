/*
 * Gson factory that gives String fields an adapter that reads JSON null as an empty string, while
 * still writing null values as JSON null.
 */
package hzy.app.networklibrary.base

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 服务器返回的null字符串解析为""
 */
class NullStringToEmptyAdapterFactory : TypeAdapterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null tells Gson this factory does not handle the type, so every type except
        // String uses the other adapters.
        if (type.rawType != String::class.java) {
            return null
        }
        return object : TypeAdapter<String>() {
            override fun write(writer: JsonWriter, value: String?) {
                if (value == null) writer.nullValue() else writer.value(value)
            }

            override fun read(reader: JsonReader): String {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return ""
                }
                // A JSON number is also accepted here and read as its text.
                return reader.nextString()
            }
        } as TypeAdapter<T>
    }
}
