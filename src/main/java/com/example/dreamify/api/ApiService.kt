package com.example.dreamify.api

import com.example.dreamify.api.models.ApiCompleteResultResponse
import com.example.dreamify.api.models.CreateUserRequest
import com.example.dreamify.api.models.CreateUserResponseMain
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's server: the catalog (styles and templates, asked for with a token) and image generation.
 */
interface ApiService {
    @POST("api/generate")
    suspend fun generate(@Body request: CreateUserRequest): CreateUserResponseMain

    @GET("api/validate")
    suspend fun validate(@Query("token") token: String): ApiCompleteResultResponse
}
