// Stand-in for R8's enum-unboxing values() replacement (library internal): an int array of the enum's size.
package app.enums;

public final class OrdinalSupport {
    public static int[] create(int size) {
        return new int[size];
    }
}
