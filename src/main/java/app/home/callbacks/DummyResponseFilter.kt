/*
 * Returns true only for responses flagged as dummy, for use wherever a predicate over generated
 * responses is needed.
 */
package app.home.callbacks

import com.example.dreamify.api.models.GeneratedResponse
import java.util.function.Predicate

class DummyResponseFilter : Predicate<GeneratedResponse> {
    override fun test(response: GeneratedResponse): Boolean {
        return response.isObjectDummy
    }
}
