package app.purchase.validation

import com.example.dreamify.api.models.ApiCompleteResultResponse

class PurchaseValidationCoroutine(
    private val viewModel: PurchaseViewModel
) {

    private val requestToken = "YOUR_API_TOKEN"

    // Fetches the result and publishes it only when the call reports success.
    suspend fun invokeSuspend() {

        try {

            val response: ApiCompleteResultResponse =
                viewModel.repository.validate(requestToken)

            if (response.success) {
                viewModel.result.postValue(response.result)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
