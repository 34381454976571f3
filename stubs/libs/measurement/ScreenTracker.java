// Stand-in for play-services-measurement's service connection owner. Compile-only: the real library holds it, and no job of the app reaches it.
package measurement;

public class ScreenTracker {
    public ScreenCallback callback;
    public Host host;

    public static void onServiceDisconnected(ScreenTracker tracker, android.content.ComponentName name) {
    }

    public void onServiceCalled() {
    }

    public static class Host {
        public android.content.Context context;

        public Log logger() {
            return null;
        }
    }

    public static class Log {
        public Line error;
    }

    public interface Line {
        void logMessage(String message);

        void logWithValue(String message, Object value);
    }
}
