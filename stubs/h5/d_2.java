// Stand-in for kotlin-reflect's ReceiverParameterDescriptor (R8-renamed).
package h5;

public interface d_2 {
}
