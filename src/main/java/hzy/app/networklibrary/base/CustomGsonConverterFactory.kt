/*
 * Retrofit converter factory. Responses are parsed into a JSON tree and then into the requested
 * type with Gson, and request bodies are written as UTF-8 JSON. When the payload does not fit the
 * target type and the reply's status is not a success code, parsing is retried without the data
 * field. That way the status and message still reach the observer, while success replies keep the
 * original parse error.
 */
package hzy.app.networklibrary.base

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * 请求体转JSON；返回体解析为BaseResponse。
 * 非成功的返回即使data与类型不符也交给onNext，由HttpObserver按status处理
 */
class CustomGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        // The adapter is looked up once per converter rather than once per response.
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<ResponseBody, Any> { body ->
            body.use {
                // Malformed JSON throws here, outside the try, so it is not handled by the
                // fallback below.
                val json = JsonParser.parseString(it.string())
                try {
                    adapter.fromJsonTree(json)
                } catch (e: JsonParseException) {
                    // Example: a list type receiving a reply with status 500 and data as a string
                    // fails the first parse. The status is neither 0 nor 200, so data is removed
                    // and the reply parses with data null. A missing status, or a reply that is
                    // not an object, rethrows the error.
                    val status = (json as? JsonObject)?.get("status")?.asInt
                    if (status == null || status == 0 || status == 200) throw e
                    json.remove("data")
                    adapter.fromJsonTree(json)
                }
            }
        }
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody> {
        return Converter<Any, RequestBody> {
            RequestBody.create(MediaType.get("application/json; charset=UTF-8"), gson.toJson(it, type))
        }
    }

    companion object {
        @JvmStatic
        fun create(gson: Gson): CustomGsonConverterFactory = CustomGsonConverterFactory(gson)
    }
}
