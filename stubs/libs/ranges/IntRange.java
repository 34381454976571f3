// Stand-in for kotlin-stdlib's kotlin.ranges.IntRange with its EMPTY constant. Compile-only: the real library holds it, and no job of the app reaches it.
package ranges;

public class IntRange extends IntProgression {
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int first, int last) {
        super(first, last, 1);
    }
}
