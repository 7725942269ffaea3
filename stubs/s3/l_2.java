// Stand-in for Firebase Crashlytics' CrashlyticsController (R8-renamed: m = report manager, e = workers, q = unsent-reports task source).
package s3;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class l_2 {
    public Reports m;
    public Workers e;
    public TaskCompletionSource<Object> q;

    public static void a(l_2 controller) {
        throw new UnsupportedOperationException("library internal not included");
    }

    /** The report manager part the continuation calls (L). */
    public interface Reports {
        Object L(Object settings, Object executor);
    }

    /** The workers part the continuation reads (a = executor). */
    public abstract static class Workers {
        public Object a;
    }
}
