// Stand-in for kotlin-reflect's FunctionDescriptor (R8-renamed).
package e5;

public interface t_2 {
}
