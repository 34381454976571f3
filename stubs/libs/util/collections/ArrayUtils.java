// Stand-in for androidx.collection's package-private ContainerHelpers, which SparseObjectMap (SparseArrayCompat) calls; no job of the app reaches it.
package util.collections;

public final class ArrayUtils {
    public static int idealIntArraySize(int need) {
        int bytes = need * 4;
        for (int i = 4; i < 32; i++) {
            if (bytes <= (1 << i) - 12) {
                return ((1 << i) - 12) / 4;
            }
        }
        return need;
    }

    public static int binarySearch(int[] array, int size, int value) {
        return java.util.Arrays.binarySearch(array, 0, size, value);
    }
}
