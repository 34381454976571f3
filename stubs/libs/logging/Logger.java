// Stand-in for Play Core's internal logger. Compile-only: the real library holds it, and no job of the app reaches it.
package logging;

public class Logger {
    public void info(String format, Object... args) {
    }

    public void error(String format, Object... args) {
    }

    public void debug(String format, Object... args) {
    }
}
