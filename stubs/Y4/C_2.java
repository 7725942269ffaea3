// Stand-in for kotlin-reflect's KDeclarationContainerImpl (R8-renamed).
package Y4;

public abstract class C_2 {
}
