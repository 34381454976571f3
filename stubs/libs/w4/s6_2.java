// Stand-in for play-services-measurement's upload service, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package w4;

public class s6_2 {
    public java.util.List<Long> w, x;
    public Prefs i;
    public j_2 c;
    public m3_2 b;
    public long y, n;
    public boolean s;

    public static void E(Object component) {
    }

    public j_2 b() {
        return null;
    }

    public com.google.android.gms.common.util.Clock f() {
        return null;
    }

    public Log e() {
        return null;
    }

    public void L() {
    }

    public void z() {
    }

    public boolean y() {
        return false;
    }

    public void g() {
    }

    public void A() {
    }

    public static class Prefs {
        public s3_2 h, i, j;
    }

    public static class Log {
        public Line f, n;
    }

    public interface Line {
        void f(String message, Object value);

        void g(String message, Object first, Object second);
    }
}
