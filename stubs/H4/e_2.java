// Stand-in for kotlin.coroutines.Continuation as R8 renamed it.
package H4;

public interface e_2 {
}
