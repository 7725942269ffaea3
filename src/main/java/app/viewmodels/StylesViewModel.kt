package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.purchase.validation.CatalogLoadCoroutine
import com.example.dreamify.api.ApiRepository
import com.example.dreamify.api.models.ApiCompleteResult

/**
 * The catalog (styles and templates) for HomeScreen and StylesScreen, loaded from the server.
 */
class StylesViewModel(val repository: ApiRepository) : ViewModel() {
    // Held by the one repository, so StylesScreen's own view model sees the catalog Home loaded.
    val styles: MutableLiveData<ApiCompleteResult> = repository.catalog

    suspend fun loadHomeData() = CatalogLoadCoroutine(this).invokeSuspend()
}
