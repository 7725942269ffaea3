// Stand-in for kotlin-reflect's ValueParameterDescriptor (R8-renamed).
package h5;

public interface V_2 {
}
