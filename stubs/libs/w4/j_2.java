// Stand-in for play-services-measurement's SQLite store, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package w4;

public class j_2 {
    public s6_2 a;

    public void h() {
    }

    public void i() {
    }

    public void x() {
    }

    public void y() {
    }

    public void z() {
    }

    public android.database.sqlite.SQLiteDatabase A() {
        return null;
    }

    public void m(java.util.List<Long> rowIds) {
    }
}
