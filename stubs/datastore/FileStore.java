// Stand-in for androidx.datastore 1.0's internal SingleProcessDataStore (R8-renamed): the members MultiCaseLambda case 13 uses.
package datastore;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlinx.coroutines.flow.MutableStateFlow;

public abstract class FileStore {
    public static final Object activeFilesLock = new Object();
    public static final Set<String> activeFiles = new LinkedHashSet<>();

    public abstract MutableStateFlow<Object> getState();

    public abstract File file();
}
