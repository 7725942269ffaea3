/*
 * Pairs a CreateUserResponse with a success flag.
 */
package com.example.dreamify.api.models

class CreateUserResponseMain(
    val success: Boolean,
    val result: CreateUserResponse
)
