/*
 * Keeps key-value entries in a doubly linked list of Node objects in insertion order, finding a
 * key by walking from head with equals. put never replaces an existing value, and remove tells
 * every registered iterator about a node before unlinking it, so live iterators can step past it.
 * Iterators are registered in a WeakHashMap, so ones no longer referenced drop out after garbage
 * collection. equals and hashCode are computed from the entries, with order counting for equals.
 */
package app.util.linkedmap;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Insertion-ordered linked map built from {@link Node} entries.
 *
 * <p>
 * Iterators handed out by this map are registered as {@link RemovalListener}s,
 * so entries can be removed while iterating.
 */
public class EntryLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public Node<K, V> head, tail;
    public int size;
    /**
     * Every call to iterator or entryIterator adds a key here, including the internal ones made by
     * equals, hashCode and toString.
     */
    public WeakHashMap<RemovalListener<K, V>, Boolean> listeners = new WeakHashMap<>();

    public EntryLinkedMap() {
        this.size = 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        if (!(obj instanceof EntryLinkedMap)) {
            return false;
        }

        EntryLinkedMap entryMap = (EntryLinkedMap) obj;

        // Sizes are compared first to fail fast; the walk then needs equal entries at each
        // position, so the same entries in another order compare unequal.
        if (this.size != entryMap.size)
            return false;

        final Iterator<Map.Entry<K, V>> iterator1 = this.iterator();
        final Iterator iterator2 = entryMap.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> entry1 = iterator1.next();
            Object object2 = iterator2.next();
            if (!(entry1 == null ? object2 == null : entry1.equals(object2)))
                return false;
        }
        return !(iterator1.hasNext() || iterator2.hasNext());
    }

    public Node<K, V> findNode(K key) {
        Node<K, V> node = head;
        while (node != null) {
            // Lookup is linear in size; reaching a node with a null key throws, so stored keys
            // must be non-null. Returns null when no node matches.
            if (node.getKey().equals(key)) {
                break;
            }
            node = node.next;
        }
        return node;
    }

    public EntryIterator entryIterator() {
        // EntryIterator reads head and links live, so it also sees entries appended after it was
        // created.
        EntryIterator iterator = new EntryIterator();
        listeners.put(iterator, false);
        return iterator;
    }

    /**
     * No duplicate check happens here, so callers such as put look the key up first; appending c
     * to a,b links b.next=c and c.prev=b and makes c the tail.
     */
    public Node<K, V> appendNode(K key, V value) {
        Node<K, V> newEntry = new Node<>(key, value);
        ++size;
        if (tail == null) {
            head = newEntry;
        } else {
            tail.next = newEntry;
            newEntry.prev = tail;
        }
        tail = newEntry;
        return newEntry;
    }

    /**
     * Returns the existing value without replacing it; otherwise appends the entry and returns null.
     */
    public V put(K key, V value) {
        // First value wins: put("a", 1) then put("a", 2) returns 1 and the map still holds 1.
        Node<K, V> node = findNode(key);
        if (node != null) {
            return node.getValue();
        }
        appendNode(key, value);
        return null;
    }

    public V remove(K key) {
        Node<K, V> entry = findNode(key);
        if (entry == null)
            return null;

        size--;
        // Listeners run while the node is still linked, so they can follow its prev and next links
        // to step off it.
        if (!listeners.isEmpty()) {
            final Set<RemovalListener<K, V>> removalListeners = listeners.keySet();
            for (RemovalListener<K, V> removalListener : removalListeners) {
                removalListener.onNodeRemoved(entry);
            }
        }

        Node<K, V> prev = entry.prev;
        Node<K, V> next = entry.next;

        if (prev != null) {
            prev.next = next;
        } else {
            head = next;
        }

        if (entry.next != null) {
            entry.next.prev = prev;
        } else {
            tail = prev;
        }
        // Links are cleared only after every listener has moved off the node, so the removed node
        // keeps no references into the list.
        entry.next = null;
        entry.prev = null;

        return entry.getValue();
    }

    @Override
    public int hashCode() {
        // Sum of entry hashes, which ignores order; maps equal under equals hold the same entries
        // and so get the same hash.
        int hash = 0;
        final Iterator iator = this.iterator();
        while (iator.hasNext()) {
            hash += iator.next().hashCode();
        }
        return hash;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // The end is fixed at the current tail, so entries appended after this call are not
        // visited; on an empty map both bounds are null and hasNext is false at once.
        AscendingIterator<K, V> ascendingIterator = new AscendingIterator<>(head, tail);
        listeners.put(ascendingIterator, false);
        return ascendingIterator;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        final Iterator<Map.Entry<K, V>> iterator = this.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }

    /**
     * Immutable entry: key and value are final and setValue always throws.
     */
    public static class Node<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public Node<K, V> next, prev;

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public boolean equals(Object obj) {
            boolean isEqual;
            if (obj == this)
                return true;
            if (obj instanceof Node) {
                Node<?, ?> entry = (Node<?, ?>) obj;
                // Key and value must both be non-null, since equals is called on them; a Node
                // never equals a Map.Entry of another class.
                isEqual = key.equals(entry.key) && value.equals(entry.value);
            } else {
                return false;
            }
            return isEqual;
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        public String toString() {
            return key + "=" + value;
        }
    }

    public interface RemovalListener<K, V> {

        void onNodeRemoved(Node<K, V> entry);
    }

    /**
     * Walks toward head with prev; when its end node is removed, the end moves one node back
     * toward the start through next.
     */
    public static class DescendingIterator<K, V> extends AbstractEntryIterator<K, V> {

        public DescendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        public Node<K, V> stepEnd(Node<K, V> node) {
            return node.next;
        }

        @Override
        public Node<K, V> stepStart(Node<K, V> node) {
            return node.prev;
        }
    }

    public static class AscendingIterator<K, V> extends AbstractEntryIterator<K, V> {

        public AscendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        public Node<K, V> stepEnd(Node<K, V> node) {
            return node.prev;
        }

        @Override
        public Node<K, V> stepStart(Node<K, V> node) {
            return node.next;
        }
    }

    public abstract static class AbstractEntryIterator<K, V> implements Iterator, RemovalListener<K, V> {
        /**
         * next is the node to return next, or null when done; end is the last node to return,
         * inclusive.
         */
        public Node<K, V> end, next;

        public AbstractEntryIterator(Node<K, V> start, Node<K, V> end) {
            this.end = end;
            this.next = start;
        }

        public abstract Node<K, V> stepEnd(Node<K, V> node);

        public abstract Node<K, V> stepStart(Node<K, V> node);

        @Override
        public void onNodeRemoved(Node<K, V> entry) {
            // Ascending over a,b,c with next=c and end=c, removing c clears both and iteration
            // stops; with next=b, removing b moves next to c; with next=a and end=c, removing c
            // pulls end back to b.
            if (end == entry && entry == next) {
                end = next = null;
            }
            if (end == entry) {
                end = stepEnd(end);
            }
            if (next == entry) {
                next = next == end || end == null ? null : stepStart(next);
            }
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public Object next() {
            Node<K, V> node = next;
            next = next == end || end == null ? null : stepStart(next);
            return node;
        }
    }

    public class EntryIterator implements Iterator, RemovalListener<K, V> {
        /**
         * current is the node last returned, and atStart marks that nothing has been returned yet,
         * so the next call starts from head.
         */
        public Node<K, V> current;
        public boolean atStart = true;

        @Override
        public void onNodeRemoved(Node<K, V> entry) {
            // Stepping back to prev makes the next call return the removed node's successor: after
            // b is returned from a,b,c, removing b sets current to a, and next() then yields c. If
            // the removed node was the first, the iterator restarts at the new head.
            if (entry == current) {
                current = current.prev;
                atStart = current == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (atStart) {
                return head != null;
            }
            return current != null && current.next != null;
        }

        @Override
        public Object next() {
            if (atStart) {
                atStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }
    }
}
