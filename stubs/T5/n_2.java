// Stand-in for kotlin-reflect's storage SimpleLock (R8-renamed).
package T5;

public interface n_2 {
    void lock();

    void unlock();
}
