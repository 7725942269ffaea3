// Stand-in for a renamed Google Play services internal (the result type of NativeAdLoadListener's completion form, which nothing constructs): no members are used.
package common

interface AdResult
