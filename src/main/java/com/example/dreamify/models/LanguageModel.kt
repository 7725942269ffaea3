package com.example.dreamify.models

/**
 * All properties are val, so a language entry cannot change after construction.
 */
class LanguageModel(
    val languageName: String,  // Property name is 'languageName'
    val languageCode: String,  // Property name is 'languageCode'
    val languageFlag: Int      // Property name is 'languageFlag'
)
