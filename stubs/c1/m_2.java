// Stand-in for Lottie's PathKeyframeAnimation (R8-renamed).
package c1;

import java.util.List;

public final class m_2 extends e_2 {
    public m_2(List keyframes) {
    }
}
