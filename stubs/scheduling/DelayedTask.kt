// Stand-in for a renamed Google Play services internal (a type NativeAdLoadListener's completion form takes, which nothing constructs): no members are used.
package scheduling

interface DelayedTask
