// Stand-in for kotlin-reflect's FunctionDescriptor.CopyBuilder (R8-renamed; a = build).
package e5;

import java.util.List;

public interface s_2 {
    s_2 A();

    s_2 D(j owner);

    s_2 K(D5.f_2 name);

    s_2 M();

    s_2 P();

    s_2 S(int modality);

    s_2 V(f5.h_2 additionalAnnotations);

    s_2 W();

    t_2 a();

    s_2 f(List<Object> parameters);

    s_2 k(int kind);

    s_2 o();

    s_2 p(n_2 visibility);

    s_2 s(U5.y_2 type);

    s_2 t(h5.d_2 dispatchReceiverParameter);

    s_2 u();

    s_2 w();
}
