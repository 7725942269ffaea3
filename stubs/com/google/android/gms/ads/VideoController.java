// Stand-in for Google Mobile Ads' VideoController (play-services-ads is not served): no members are called.
package com.google.android.gms.ads;

public final class VideoController {
}
