// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads is not served); NO_FILL is what every load gets here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    /** The SDK's "no fill" code (AdRequest.ERROR_CODE_NO_FILL). */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    /** Every load of the stand-in answers "no fill" through its failure callback, on the main thread. */
    public static void postNoFill(final NoFillTarget target) {
        new Handler(Looper.getMainLooper()).post(() -> target.onNoFill(noFill()));
    }

    public interface NoFillTarget {
        void onNoFill(LoadAdError error);
    }
}
