// Stand-in for Lottie's AnimatableValue (R8-renamed).
package f1;

import java.util.List;

public interface e_2 {
    boolean C0();

    c1.e_2 t0();

    List<Object> y0();
}
