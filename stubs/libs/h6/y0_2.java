// Stand-in for Play Core asset-delivery's extraction-session registry, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package h6;

public class y0_2 {
    public static Logger g;
    public java.util.Map<Integer, v0_2> e;
    public Provider b;
    public Listener c;

    public v0_2 a(int sessionId) {
        return null;
    }

    public void b(r0_2 task) {
    }

    public Object runSynchronized(x0_2 call) {
        return null;
    }

    public static String c(android.os.Bundle bundle) {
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
