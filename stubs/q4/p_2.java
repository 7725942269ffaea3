// Stand-in for kotlin-reflect's DFS.Neighbors (R8-renamed).
package q4;

public interface p_2 {
    Iterable<Object> h(Object current);
}
