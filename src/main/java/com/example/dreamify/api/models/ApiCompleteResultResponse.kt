/*
 * Pairs an ApiCompleteResult with a success flag.
 */
package com.example.dreamify.api.models

class ApiCompleteResultResponse(
    val success: Boolean,
    val result: ApiCompleteResult
)
