package com.example.dreamify.api

import com.example.dreamify.api.models.ApiCompleteResultResponse
import com.example.dreamify.api.models.CreateUserRequest
import com.example.dreamify.api.models.CreateUserResponseMain

/**
 * The one way the app reaches its server (registered in Koin by app.di.AppModules).
 */
class ApiRepository(private val apiService: ApiService) {
    suspend fun loadHomeData(): ApiCompleteResultResponse = apiService.loadHomeData()

    suspend fun generate(request: CreateUserRequest): CreateUserResponseMain = apiService.generate(request)

    suspend fun validate(token: String): ApiCompleteResultResponse = apiService.validate(token)
}
