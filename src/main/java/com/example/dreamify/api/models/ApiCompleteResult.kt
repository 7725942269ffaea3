/*
 * Holds the lists of prompts, image sizes, styles and templates.
 */
package com.example.dreamify.api.models

class ApiCompleteResult(
    val prompts: List<String>,
    val image_sizes: List<String>,
    val styles: List<Style>,
    val templates: List<Template>
)
