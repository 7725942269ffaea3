/*
 * Aspect-ratio option: an id, two name strings and a drawable.
 */
package com.example.dreamify.api.models

import android.graphics.drawable.Drawable

data class AspectRatioModel(val id: Int,val string_name: String, val show_name: String,val image: Drawable)
