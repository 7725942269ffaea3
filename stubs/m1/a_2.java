// Stand-in for Lottie's Keyframe (R8-renamed; c = isStatic).
package m1;

public interface a_2 {
    boolean c();
}
