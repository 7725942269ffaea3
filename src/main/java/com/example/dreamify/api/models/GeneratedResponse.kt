/*
 * Same fields as CreateUserResponse, plus an isObjectDummy flag.
 */
package com.example.dreamify.api.models

class GeneratedResponse(
    val user_prompt: String,
    val processed_prompt: String,
    val style: String,
    val image: String,
    val isObjectDummy: Boolean
)
