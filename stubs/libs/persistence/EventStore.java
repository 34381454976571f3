// Stand-in for datatransport's SQLiteEventStore (transport-runtime). Compile-only: the real library holds it, and no job of the app reaches it.
package persistence;

import android.database.sqlite.SQLiteDatabase;

public class EventStore {
    public Long getTransportContextId(SQLiteDatabase database, com.google.android.datatransport.runtime.TransportContext context) {
        return null;
    }

    public SQLiteDatabase getDatabase() {
        return null;
    }

    public Iterable<com.google.android.datatransport.runtime.TransportContext> loadActiveContexts() {
        return null;
    }

    public boolean hasPendingEventsFor(com.google.android.datatransport.runtime.TransportContext context) {
        return false;
    }

    public interface Producer {
    }

    public interface Mapper {
        Object apply(Object input);
    }

    public static class MetadataEntry {
        public MetadataEntry(String key, String value, Object extra) {
        }
    }
}
