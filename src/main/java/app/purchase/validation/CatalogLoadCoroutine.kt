/*
 * Runs one catalog request: it calls the repository's validate with the token and posts the result
 * into StylesViewModel.styles.
 */
package app.purchase.validation

import app.viewmodels.StylesViewModel
import com.example.dreamify.api.models.ApiCompleteResultResponse

class CatalogLoadCoroutine(
    private val viewModel: StylesViewModel
) {

    private val requestToken = "YOUR_API_TOKEN"

    // Fetches the result and publishes it only when the call reports success.
    suspend fun invokeSuspend() {

        try {

            val response: ApiCompleteResultResponse =
                viewModel.repository.validate(requestToken)

            if (response.success) {
                viewModel.styles.postValue(response.result)
            }

        } catch (e: Exception) {
            // Failures are printed and swallowed, so styles keeps whatever value it held before.
            e.printStackTrace()
        }
    }
}
