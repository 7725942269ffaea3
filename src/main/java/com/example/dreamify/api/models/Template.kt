/*
 * One template linked to a style by style_id and style_name, carrying its own prompt, image and
 * image size.
 */
package com.example.dreamify.api.models

data class Template(
    val id: Int,
    val style_name: String,
    val style_id: Int,
    val name: String,
    val prompt: String,
    val image: String,
    val image_size: String,
    val status: Boolean,
    val is_premium: Boolean,
    val position: Int
)
