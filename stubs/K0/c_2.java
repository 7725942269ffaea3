// Stand-in for androidx.webkit's WebMessageCompat (R8-renamed).
package K0;

public final class c_2 {
    public c_2(String data) {
    }

    public c_2(byte[] arrayBuffer) {
    }
}
