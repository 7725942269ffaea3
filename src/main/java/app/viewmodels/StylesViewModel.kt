package app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.dreamify.api.ApiRepository
import com.example.dreamify.api.models.ApiCompleteResult

/**
 * The catalog (styles and templates) for HomeScreen and StylesScreen, loaded from the server.
 */
class StylesViewModel(private val repository: ApiRepository) : ViewModel() {
    // Held by the one repository, so StylesScreen's own view model sees the catalog Home loaded.
    private val _styles = repository.catalog
    val styles: LiveData<ApiCompleteResult> = _styles

    // Fetches the catalog and publishes it only when the call reports success.
    suspend fun loadHomeData() {
        try {
            val response = repository.loadHomeData()
            if (response.success) {
                _styles.postValue(response.result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
