package com.pos.shopmanager.droid.com.pos.shopmanager.droid.data.retrofit

import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import vn.lordarel.cashiers.data.model.Overall

/**
 * The shop server's API that the dashboard widget reads.
 */
interface Pos365service {
    @GET("api/dashboard")
    fun getDashboard(): Call<Overall>

    companion object {
        /**
         * link is the shop's address; sessionId goes with every request as a cookie.
         */
        fun getRetrofit(link: String, sessionId: String): Retrofit {
            val client = OkHttpClient.Builder()
                    .addInterceptor { chain ->
                        chain.proceed(chain.request().newBuilder().addHeader("Cookie", "SessionId=$sessionId").build())
                    }
                    .build()
            return Retrofit.Builder()
                    .baseUrl(if (link.endsWith("/")) link else "$link/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
        }
    }
}
