/*
 * Maps int keys to objects using two parallel arrays, with keys kept in ascending order and found
 * by binary search. A negative search result is read as the bitwise complement of the insertion
 * point. A removed entry can hold the DELETED marker until compact shifts live entries left. size,
 * keyAt and valueAt compact first, so their indices run densely from zero to size minus one.
 */
package util.collections;

public class SparseObjectMap<E> implements Cloneable {
    // Marks a removed slot until compact() runs
    public static final Object DELETED = new Object();
    /**
     * When true, some slots may hold DELETED and compact has work to do.
     */
    public boolean garbage;
    /**
     * Only the first size slots are meaningful, and they are sorted ascending with no duplicates.
     */
    public int[] keys;
    public int size;
    public Object[] values;

    public SparseObjectMap() {
        this.garbage = false;
        int capacity = ArrayUtils.idealIntArraySize(10);
        this.keys = new int[capacity];
        this.values = new Object[capacity];
    }

    /**
     * Fast path for adding in key order. For keys [2,5], append(7) writes slot 2 directly, but
     * append(4) or append(5) falls back to put, which inserts or overwrites.
     */
    public void append(int key, E value) {
        int count = this.size;
        if (count != 0 && key <= this.keys[count - 1]) {
            put(key, value);
            return;
        }
        // Compacting can free slots and avoid growing the arrays.
        if (this.garbage && count >= this.keys.length) {
            compact();
        }
        int pos = this.size;
        // Grows both arrays to the size ArrayUtils picks for one more entry and copies the old
        // contents over.
        if (pos >= this.keys.length) {
            int n = ArrayUtils.idealIntArraySize(pos + 1);
            int[] nkeys = new int[n];
            Object[] nvalues = new Object[n];
            int[] oldKeys = this.keys;
            System.arraycopy(oldKeys, 0, nkeys, 0, oldKeys.length);
            Object[] oldValues = this.values;
            System.arraycopy(oldValues, 0, nvalues, 0, oldValues.length);
            this.keys = nkeys;
            this.values = nvalues;
        }
        this.keys[pos] = key;
        this.values[pos] = value;
        this.size = pos + 1;
    }

    /**
     * The key and value arrays are copied, but the value objects themselves are shared with the
     * original.
     */
    @Override 
    public SparseObjectMap<E> clone() {
        try {
            SparseObjectMap<E> clone = (SparseObjectMap) super.clone();
            clone.keys = this.keys.clone();
            clone.values = this.values.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Moves each live entry to the next free slot on the left and nulls its old value slot. For
     * values [a,DELETED,b], b moves to index 1 and size becomes 2.
     */
    public final void compact() {
        int n = this.size;
        int[] keyArray = this.keys;
        Object[] valueArray = this.values;
        int newSize = 0;
        for (int i = 0; i < n; i++) {
            Object val = valueArray[i];
            if (val != DELETED) {
                if (i != newSize) {
                    keyArray[newSize] = keyArray[i];
                    valueArray[newSize] = val;
                    valueArray[i] = null;
                }
                newSize++;
            }
        }
        this.garbage = false;
        this.size = newSize;
    }

    public E get(int key) {
        return getOrDefault(key, null);
    }

    /**
     * A key whose slot holds DELETED counts as absent.
     */
    public E getOrDefault(int key, E valueIfKeyNotFound) {
        int index = ArrayUtils.binarySearch(this.keys, this.size, key);
        if (index < 0 || this.values[index] == DELETED) {
            return valueIfKeyNotFound;
        }
        return (E) this.values[index];
    }

    /**
     * Compacts first so the count excludes DELETED slots.
     */
    public int size() {
        if (this.garbage) {
            compact();
        }
        return this.size;
    }

    /**
     * index must be below size(), since slots past size are not checked.
     */
    public int keyAt(int index) {
        if (this.garbage) {
            compact();
        }
        return this.keys[index];
    }

    public E valueAt(int index) {
        if (this.garbage) {
            compact();
        }
        return (E) this.values[index];
    }

    /**
     * Overwrites when the key exists. Otherwise it inserts at the insertion point. For keys
     * [1,3,8], put(5) searches to ~2, shifts 8 right, and gives [1,3,5,8].
     */
    public void put(int key, E value) {
        int index = ArrayUtils.binarySearch(this.keys, this.size, key);
        if (index >= 0) {
            this.values[index] = value;
            return;
        }
        int insertAt = ~index;
        // When the insertion slot holds DELETED, the new entry takes that slot without any
        // shifting.
        if (insertAt >= this.size || this.values[insertAt] != DELETED) {
            if (this.garbage && this.size >= this.keys.length) {
                compact();
                // Compacting moves entries, so the insertion point must be searched again.
                insertAt = ~ArrayUtils.binarySearch(this.keys, this.size, key);
            }
            int count = this.size;
            if (count >= this.keys.length) {
                int n = ArrayUtils.idealIntArraySize(count + 1);
                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];
                int[] oldKeys = this.keys;
                System.arraycopy(oldKeys, 0, nkeys, 0, oldKeys.length);
                Object[] oldValues = this.values;
                System.arraycopy(oldValues, 0, nvalues, 0, oldValues.length);
                this.keys = nkeys;
                this.values = nvalues;
            }
            int currentSize = this.size;
            // Shifts the tail one slot right to open insertAt. Nothing moves when appending at the
            // end.
            if (currentSize - insertAt != 0) {
                int[] keyArray = this.keys;
                System.arraycopy(keyArray, insertAt, keyArray, insertAt + 1, currentSize - insertAt);
                Object[] valueArray = this.values;
                System.arraycopy(valueArray, insertAt, valueArray, insertAt + 1, this.size - insertAt);
            }
            this.keys[insertAt] = key;
            this.values[insertAt] = value;
            this.size++;
            return;
        }
        this.keys[insertAt] = key;
        this.values[insertAt] = value;
    }

    /**
     * Calls size() first so the loop below sees compacted arrays. About 28 characters are reserved
     * per entry.
     */
    @Override
    public String toString() {
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(this.size * 28);
        buffer.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(keyAt(i));
            buffer.append('=');
            Object value = valueAt(i);
            // A map stored as its own value prints a marker instead of recursing forever.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
