// Stand-in for kotlin-reflect's JvmBuiltInsCustomizer (R8-renamed; f = getJavaAnalogue).
package d5;

public interface n_2 {
    r5.i f(e5.e_2 classDescriptor);
}
