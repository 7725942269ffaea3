// Stand-in for an R8-renamed Google callback interface whose q() completes a TaskCompletionSource (DelegatingWrapper role).
package G3;

public interface b_2 {
    void q();
}
