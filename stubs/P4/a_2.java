// Stand-in for kotlin-reflect's KotlinReflectionInternalError (R8-renamed).
package P4;

public final class a_2 extends Error {
    public a_2(String message) {
        super(message);
    }
}
