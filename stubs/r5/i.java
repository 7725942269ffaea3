// Stand-in for kotlin-reflect's LazyJavaClassDescriptor (R8-renamed).
package r5;

public interface i {
}
