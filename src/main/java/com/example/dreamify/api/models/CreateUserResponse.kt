/*
 * Holds the user prompt, processed prompt, style and image strings.
 */
package com.example.dreamify.api.models

class CreateUserResponse(
    val user_prompt: String,
    val processed_prompt: String,
    val style: String,
    val image: String
)
