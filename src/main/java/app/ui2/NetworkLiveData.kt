/*
 * Publishes whether the internet is reachable, judged by an HTTP probe of a configured URL. While
 * observed, it registers NetworkStateCallback and probes once. The callback probes again when a
 * network appears and posts false when one is lost. Both share checkJob and scope, so a new probe
 * cancels the pending one, and going inactive unregisters and cancels.
 */
package app.ui2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.MutableLiveData
import com.example.dreamify.R
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetworkLiveData(context: Context) : MutableLiveData<Boolean>() {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val networkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()
    var checkJob: Job? = null
    val probeUrl: String = context.getString(R.string.connectivity_probe_url)

    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    private val callback = NetworkStateCallback(this)

    override fun onActive() {
        super.onActive()
        connectivityManager.registerNetworkCallback(networkRequest, callback)
        // Probes at once so observers get a value without waiting for a network change.
        checkJob = scope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    val url = URL(probeUrl)
                    val connection = url.openConnection() as HttpURLConnection
                    connection.connectTimeout = 3000
                    connection.connect()
                    val responseCode = connection.responseCode
                    connection.disconnect()
                    // Only code 200 counts as online; any other code, such as 204, yields false.
                    responseCode == 200
                } catch (e: IOException) {
                    e.printStackTrace()
                    false
                }
            }
            withContext(Dispatchers.Main) {
                postValue(result)
            }
        }
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(callback)
        checkJob?.cancel()
    }
}
