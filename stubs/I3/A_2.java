// Stand-in for Firebase Realtime Database's ListenProvider (R8-renamed).
package I3;

public interface A_2 {
    void B(N3.f_2 query, C_2 tag, J_2 hashFunction, J_2 onComplete);

    void T(N3.f_2 query);
}
