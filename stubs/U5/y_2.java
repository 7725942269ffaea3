// Stand-in for kotlin-reflect's KotlinType (R8-renamed; S = getConstructor).
package U5;

public interface y_2 {
    TypeConstructor S();
}
