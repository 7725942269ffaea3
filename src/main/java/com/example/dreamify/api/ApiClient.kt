package com.example.dreamify.api

import android.content.Context
import com.example.dreamify.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the HTTP client and Retrofit for the server whose base URL is the `server_base_url` setting.
 */
object ApiClient {
    fun okHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    fun retrofit(context: Context, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(context.getString(R.string.server_base_url))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun apiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
}
