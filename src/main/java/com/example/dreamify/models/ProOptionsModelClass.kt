/*
 * Mutable holder pairing a title string with an integer image id.
 */
package com.example.dreamify.models

class ProOptionsModelClass(
    var title: String,
    var imgId: Int
)
