package com.example.dreamify

import androidx.lifecycle.viewModelScope
import app.viewmodels.StylesViewModel
import com.example.dreamify.api.models.ApiCompleteResult
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent

/** The catalog as the app loads it: Koin's StylesViewModel through ApiRepository from the stand-in server. */
fun loadCatalog(test: AppTestBase): ApiCompleteResult {
    val viewModel = KoinJavaComponent.get<StylesViewModel>(StylesViewModel::class.java)
    viewModel.viewModelScope.launch { viewModel.loadHomeData() }
    val end = System.currentTimeMillis() + 10000
    while (viewModel.styles.value == null && System.currentTimeMillis() < end) test.settle(200)
    return viewModel.styles.value!!
}

/** The app's server client; generation through it is tested in PreviewResultScreenTest. */
class ServerApiTest : AppTestBase() {
    @Test
    fun catalogReachesStylesViewModel() {
        val catalog = loadCatalog(this)
        assertTrue(catalog.styles.size >= 2)
        assertTrue(catalog.templates.isNotEmpty())
        assertTrue(catalog.styles.all { it.image.startsWith("http://127.0.0.1:8089/") })
    }
}
