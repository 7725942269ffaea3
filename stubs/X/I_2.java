// Stand-in for androidx.datastore's delegate DataStore that PreferenceDataStore wraps (R8-renamed X.I_2).
package X;

public interface I_2 extends i {
}
