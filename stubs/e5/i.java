// Stand-in for kotlin-reflect's ConstructorDescriptor (R8-renamed).
package e5;

public interface i extends t_2 {
}
