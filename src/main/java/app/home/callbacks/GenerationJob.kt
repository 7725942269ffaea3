package app.home.callbacks

import com.example.dreamify.activities.PreviewResultScreen
import com.example.dreamify.api.models.GeneratedResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.Continuation

/**
 * The Main-thread half of a generation: marks the screen busy, puts a dummy row at the head of the
 * thumbnail strip, shows the loading message and cycles loadingMessages until UserCreationJob
 * cancels this job (it is kept as progressText's tag).
 */
class GenerationJob(
    private val screen: PreviewResultScreen,
    completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        screen.isFirstLoad = true
        screen.imageList.add(0, GeneratedResponse(screen.prompt, screen.prompt, screen.style, "", true))
        screen.promptAdapter.selectedIndex = 0
        screen.promptAdapter.notifyDataSetChanged()
        screen.mainBinding.progressText.visibility = android.view.View.VISIBLE
        var index = 0
        while (scope.isActive) {
            screen.messageIndex = index % screen.loadingMessages.size
            screen.mainBinding.progressText.text = screen.loadingMessages[screen.messageIndex]
            index++
            delay(2000)
        }
    }
}
