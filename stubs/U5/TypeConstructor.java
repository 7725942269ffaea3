// Stand-in for kotlin-reflect's TypeConstructor (unnamed in the code: j = getSupertypes, i = getDeclarationDescriptor).
package U5;

import java.util.Collection;

public interface TypeConstructor {
    Collection<y_2> j();

    e5.j i();
}
