// Stand-in for kotlin.time.DurationUnit (R8-renamed).
package g6;

public enum c_2 {
    SECONDS
}
