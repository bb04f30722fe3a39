package app.network

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The online translate service; it replies with nested arrays, the translation at [0][0][0].
 */
interface TranslateApi {

    /**
     * These query parts go with every call; Retrofit appends sl, tl and q after them.
     */
    @GET("translate_a/single?client=gtx&dt=t")
    fun translate(@Query("sl") sl: String, @Query("tl") tl: String, @Query("q") text: String): Call<JsonElement>

    /**
     * The property is read each time create runs, so it must be set before that call. Retrofit's
     * baseUrl throws when the URL lacks a trailing slash.
     */
    companion object {
        // The service's address is a setting: the system property translate.url overrides it.
        fun create(): TranslateApi = Retrofit.Builder()
            .baseUrl(System.getProperty("translate.url", "https://translate.googleapis.com/"))
            .addConverterFactory(GsonConverterFactory.create())
            // Replies come back on the main thread, since the callbacks touch views.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(TranslateApi::class.java)
    }
}
