package app.text;

/**
 * Joins the hours part of the lockout countdown with the minutes and seconds part.
 */
public final class TimerTextJoiner {
    public static StringBuilder join(String hours, String rest) {
        return new StringBuilder(hours).append(rest);
    }
}
