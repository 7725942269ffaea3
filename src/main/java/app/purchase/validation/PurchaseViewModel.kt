package app.purchase.validation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.dreamify.api.ApiRepository
import com.example.dreamify.api.models.ApiCompleteResult

/**
 * Holds what PurchaseValidationCoroutine uses: the repository it calls and the result it posts to.
 */
class PurchaseViewModel(val repository: ApiRepository) : ViewModel() {
    val result = MutableLiveData<ApiCompleteResult>()
}
