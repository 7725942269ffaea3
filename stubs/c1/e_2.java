// Stand-in for Lottie's BaseKeyframeAnimation (R8-renamed).
package c1;

public abstract class e_2 {
}
