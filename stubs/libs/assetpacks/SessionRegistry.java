// Stand-in for Play Core asset-delivery's extraction-session registry (shrunk in the library). Compile-only: the real library holds it, and no job of the app reaches it.
package assetpacks;

public class SessionRegistry {
    public static Logger LOGGER;
    public java.util.Map<Integer, SessionState> sessions;
    public Provider serviceProvider;
    public Listener listener;

    public SessionState getSession(int sessionId) {
        return null;
    }

    public void b(SessionTask task) {
    }

    public Object runSynchronized(SynchronizedCall call) {
        return null;
    }

    public static String getPackName(android.os.Bundle bundle) {
        return null;
    }

    public interface Logger {
        void k(String format, Object... args);
    }

    public interface Provider {
        Service a();
    }

    public interface Service {
        void j(int sessionId, String packName);

        void h(int sessionId);

        void i(java.util.List<String> packNames);
    }

    public interface Listener {
        void a(String packName);
    }
}
