// Stand-in for Apache commons-net's TimeInfo (obfuscated l6.c_2; commons-net is not on the class path here): holds the reply packet.
package l6;

public class c_2 {
    public final b_2 a;

    public c_2(b_2 a) {
        this.a = a;
    }
}
