// Stand-in for kotlin-reflect's ErrorSimpleFunctionDescriptor (R8-renamed).
package W5;

public interface b_2 extends e5.t_2 {
}
