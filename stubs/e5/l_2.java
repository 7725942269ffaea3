// Stand-in for kotlin-reflect's DeclarationDescriptorVisitor (R8-renamed).
package e5;

public interface l_2 {
    Object E(h5.V_2 descriptor, Object data);

    Object H(h5.d_2 descriptor, Object data);

    Object I(S5.u_2 descriptor, Object data);

    Object J(t_2 descriptor, Object data);

    Object N(T_2 descriptor, Object data);

    Object O(y_2 descriptor, Object data);

    Object Q(D_2 descriptor, Object data);

    Object U(i descriptor, Object data);

    Object j(I_2 descriptor, Object data);

    Object n(h5.L_2 descriptor, Object data);

    Object v(e_2 descriptor, Object data);

    Object y(h5.M descriptor, Object data);

    Object z(L_2 descriptor, Object data);
}
