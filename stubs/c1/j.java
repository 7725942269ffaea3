// Stand-in for Lottie's PointKeyframeAnimation (R8-renamed merged class, kind 1).
package c1;

import java.util.List;

public final class j extends e_2 {
    public j(List keyframes, int kind) {
    }
}
