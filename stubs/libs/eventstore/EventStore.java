// Stand-in for transport-runtime's SQLiteEventStore, under another name. Compile-only: the real library holds it, and no job of the app reaches it.
package eventstore;

public class EventStore {
    public static Object withCursor(android.database.Cursor cursor, Function function) {
        return null;
    }

    public interface Function {
        Object apply(Object input);
    }
}
