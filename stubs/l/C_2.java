// Stand-in for AppCompat's SubMenuBuilder (R8-renamed: N = parent menu, O = item).
package l;

public abstract class C_2 implements k_2 {
    public k_2 N;
    public m_2 O;
}
