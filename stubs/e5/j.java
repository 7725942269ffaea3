// Stand-in for kotlin-reflect's DeclarationDescriptor (R8-renamed; a = getOriginal).
package e5;

public interface j {
    j a();
}
