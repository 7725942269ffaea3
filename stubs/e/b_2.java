// Stand-in for androidx.activity's ActivityResultCallback (R8-renamed).
package e;

public interface b_2 {
    void g(Object result);
}
