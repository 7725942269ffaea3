// Stand-in for androidx.datastore 1.0's internal Final state (R8-renamed): the store's state after a failure.
package datastore;

public final class FinalState {
    public final Throwable finalException;

    public FinalState(Throwable finalException) {
        this.finalException = finalException;
    }
}
