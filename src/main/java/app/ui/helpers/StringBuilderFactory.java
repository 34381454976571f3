/*
 * Starts a builder with number and then text; for example, 3 and "x" give "3x".
 */
package app.ui.helpers;

public final class StringBuilderFactory
{
    public static StringBuilder createBuilder(int number,String text)
    {
        return (new StringBuilder()).append(number).append(text);
    }
}
