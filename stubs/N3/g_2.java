// Stand-in for Firebase Realtime Database's View (R8-renamed; a = query).
package N3;

public abstract class g_2 {
    public f_2 a;
}
