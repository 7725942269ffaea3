/*
 * Pairs with GenerationJob. This coroutine does the network and database work, while
 * GenerationJob, whose Job sits in progressText's tag, animates the wait. The final Main block is
 * the only place that ends the wait, so every path, failure included, must reach it.
 */
package app.home.callbacks

import android.util.Log
import android.view.View
import android.widget.Toast
import app.ui2.DeviceUsageTracker
import app.ui2.AppPrefs
import app.wrappers.DelegatingWrapper
import app.wrappers.HistoryEntry
import com.example.dreamify.RoomDb.ApplicationDatabase
import com.example.dreamify.activities.PreviewResultScreen
import com.example.dreamify.api.ApiRepository
import com.example.dreamify.api.models.CreateUserRequest
import com.example.dreamify.api.models.GeneratedResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import kotlin.coroutines.Continuation

/**
 * The IO half of a generation: asks the server for an image with the screen's prompt, style and
 * the stored aspect ratio. On success the dummy row gives way to the result, the history entry is
 * written and one daily use is counted; then the "result ready" sheet opens. Either way the
 * loading-message job is cancelled and the busy flag cleared.
 */
class UserCreationJob(
    private val screen: PreviewResultScreen,
    completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val prompt = screen.prompt
        val style = screen.style
        // The aspect ratio falls back to "square_hd" both when the key is unset and when the
        // preferences object is still null.
        val imageSize = AppPrefs.sharedPreferences?.getString("setAspectRatioDreamify", "square_hd") ?: "square_hd"
        val result = try {
            val repository = KoinJavaComponent.get<ApiRepository>(ApiRepository::class.java)
            val response = repository.generate(CreateUserRequest(style, prompt, imageSize))
            // A response with success false and a thrown exception both become null, so the rest
            // of the method has a single failure path.
            if (response.success) response.result else null
        } catch (e: Exception) {
            Log.e("UserCreationJob", "generation failed", e)
            null
        }

        if (result != null) {
            val entry = HistoryEntry(
                time = System.currentTimeMillis(),
                link = result.image,
                title = result.user_prompt,
                description = result.style
            )
            // A failed history insert is only logged. The result is still shown and the use is
            // still counted.
            try {
                (DelegatingWrapper.getInstance(screen).delegate as ApplicationDatabase).historyDao().insert(entry)
            } catch (e: Exception) {
                Log.e("UserCreationJob", "history entry not saved", e)
            }
            // With no tracker instance the use is not counted. Otherwise the incremented count is
            // written back under the "dailyUsage" field.
            DeviceUsageTracker.instance?.let { tracker ->
                tracker.dailyUsage++
                tracker.writeDeviceField(tracker.dailyUsage, "dailyUsage")
            }
        }

        withContext(Dispatchers.Main) {
            (screen.mainBinding.progressText.tag as? Job)?.cancel()
            // Drops the rows matched by DummyResponseFilter before the result goes in at index 0.
            // There it becomes both lastMessageIndex and the adapter's selection.
            screen.imageList.removeIf(DummyResponseFilter())
            screen.isFirstLoad = false
            if (result != null) {
                screen.imageList.add(
                    0,
                    GeneratedResponse(result.user_prompt, result.processed_prompt, result.style, result.image, false)
                )
                screen.lastMessageIndex = 0
                screen.promptAdapter.selectedIndex = 0
                screen.promptAdapter.notifyDataSetChanged()
                screen.showBottomSheet()
            } else {
                screen.promptAdapter.notifyDataSetChanged()
                screen.mainBinding.progressText.visibility = View.GONE
                // On failure the loading message is hidden here, because no image load will reach
                // ImageLoadListener to hide it.
                screen.loadingDialog?.dismiss()
                Toast.makeText(screen, "Something went wrong, please try again!", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
