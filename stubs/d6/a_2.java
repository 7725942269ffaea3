// Stand-in for Firebase Sessions' SettingsProvider (R8-renamed).
package d6;

public interface a_2 {
    Double G();

    Object d(H4.e_2 continuation);

    Boolean e();

    g6.a_2 l();
}
