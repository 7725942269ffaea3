/*
 * Carries the style, prompt and image size strings together.
 */
package com.example.dreamify.api.models

class CreateUserRequest(
    val style: String,
    val prompt: String,
    val imageSize: String
)
