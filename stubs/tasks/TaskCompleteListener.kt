// Stand-in for a renamed Google Play services internal (the completion callback NativeAdLoadListener implements).
package tasks

interface TaskCompleteListener {
    fun onComplete(exception: Exception?)
}
