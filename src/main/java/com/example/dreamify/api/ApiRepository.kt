package com.example.dreamify.api

import androidx.lifecycle.MutableLiveData
import com.example.dreamify.api.models.ApiCompleteResult
import com.example.dreamify.api.models.ApiCompleteResultResponse
import com.example.dreamify.api.models.CreateUserRequest
import com.example.dreamify.api.models.CreateUserResponseMain

/**
 * The one way the app reaches its server (registered in Koin by app.di.AppModules).
 */
class ApiRepository(private val apiService: ApiService) {
    /** The last catalog loaded, shared by every StylesViewModel. */
    val catalog = MutableLiveData<ApiCompleteResult>()

    suspend fun generate(request: CreateUserRequest): CreateUserResponseMain = apiService.generate(request)

    suspend fun validate(token: String): ApiCompleteResultResponse = apiService.validate(token)
}
