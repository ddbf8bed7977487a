/*
 * Builds OkHttp POST requests in two shapes: a JSON body serialized from a request object, and a
 * multipart upload of a single file. Both go through send, which enqueues the call and decodes the
 * whole body into the given response type. It then posts either onSuccess or onFailure, followed
 * by onFinally, to the main looper. Exactly one of the two is posted per path.
 */
package com.talnelio.shared.net

import android.os.Handler
import android.os.Looper
import com.talnelio.shared.net.callback.NetCallBackKt
import com.talnelio.shared.net.request.RequestKt
import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * 发送请求: the request goes out as JSON through HttpUtil's client, and the reply is decoded and
 * handed to the callback on the main thread.
 */
object PostKt {

    /**
     * Because the function is inline with reified types, the serializers for both the request and
     * response types are looked up from the call's type arguments, and callers pass no serializer.
     */
    inline fun <reified R : RequestKt, reified T : ResponseKt> start(url: String, request: R, callBack: NetCallBackKt<T>) {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonKt.json.encodeToString(serializer<R>(), request))
        send(Request.Builder().url(url).post(body).build(), callBack, serializer<T>())
    }

    fun <T : ResponseKt> UploadFile(url: String, path: String, callBack: NetCallBackKt<T>, serializer: KSerializer<T>) {
        val file = File(path)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("Key", file.name, RequestBody.create(MediaType.parse("multipart/form-data"), file)).build()
        send(Request.Builder().url(url).post(body).build(), callBack, serializer)
    }

    fun <T : ResponseKt> send(request: Request, callBack: NetCallBackKt<T>, serializer: KSerializer<T>) {
        // OkHttp runs these callbacks on its own threads, so every result is posted through this
        // main-looper Handler before it reaches callBack.
        val main = Handler(Looper.getMainLooper())
        HttpUtil.okHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post {
                    callBack.onFailure(e.message)
                    callBack.onFinally()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val data = try {
                    // use closes the response even if decoding throws, and body()!! turns a
                    // missing body into an exception that is caught below.
                    response.use { JsonKt.json.decodeFromString(serializer, it.body()!!.string()) }
                } catch (e: Exception) {
                    main.post {
                        callBack.onFailure(e.message)
                        callBack.onFinally()
                    }
                    // Returning here skips the success post, so the callback hears only the
                    // failure.
                    return
                }
                main.post {
                    callBack.onSuccess(data)
                    callBack.onFinally()
                }
            }
        })
    }
}
