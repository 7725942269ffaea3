// Stand-in for kotlin-reflect's ScriptDescriptor (R8-renamed).
package S5;

public interface u_2 {
}
