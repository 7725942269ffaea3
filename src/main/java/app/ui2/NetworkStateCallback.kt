/*
 * Reacts to system network events for its NetworkLiveData: a new network triggers the same
 * 200-status probe, while a lost or missing network posts false without probing.
 */
package app.ui2

import android.net.ConnectivityManager
import android.net.Network
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetworkStateCallback(private val owner: NetworkLiveData) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // Cancels any probe still running so an older, slower result cannot overwrite this one.
        owner.checkJob?.cancel()
        owner.checkJob = owner.scope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    val url = URL(owner.probeUrl)
                    val connection = url.openConnection() as HttpURLConnection
                    connection.connectTimeout = 3000
                    connection.connect()
                    val responseCode = connection.responseCode
                    connection.disconnect()
                    responseCode == 200
                } catch (e: IOException) {
                    e.printStackTrace()
                    false
                }
            }
            withContext(Dispatchers.Main) {
                owner.postValue(result)
            }
        }
    }

    /**
     * Posts false at once, without probing the URL.
     */
    override fun onLost(network: Network) {
        owner.postValue(false)
    }

    /**
     * Also posts false when no matching network is found.
     */
    override fun onUnavailable() {
        owner.postValue(false)
    }
}
