// Stand-in for Google Mobile Ads' VideoOptions (play-services-ads is not served): holds nothing.
package com.google.android.gms.ads;

public final class VideoOptions {
    VideoOptions() {
    }

    public static final class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
