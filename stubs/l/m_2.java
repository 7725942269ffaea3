// Stand-in for AppCompat's MenuItemImpl (R8-renamed; e = id).
package l;

public abstract class m_2 {
    public int e;
}
