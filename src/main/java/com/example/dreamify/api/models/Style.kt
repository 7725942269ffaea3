/*
 * One style entry; StylesScreen stores the selected one as selectedStyle.
 */
package com.example.dreamify.api.models

data class Style(
    val id: Int,
    val name: String,
    val image: String,
    val category: String,
    val status: Boolean,
    val position: Int,
    val is_premium: Boolean
)
