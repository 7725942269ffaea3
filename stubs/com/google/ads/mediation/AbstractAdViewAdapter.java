// Stand-in for Google Mobile Ads' mediation AbstractAdViewAdapter (play-services-ads is not served): no members are called.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
