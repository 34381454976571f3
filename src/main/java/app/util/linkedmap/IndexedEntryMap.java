package app.util.linkedmap;

import java.util.HashMap;

/**
 * An overload version of {@link EntryLinkedMap} that introduces a map for fast indexing.
 */
public class IndexedEntryMap<K, V> extends EntryLinkedMap<K, V> {

    /**
     * Key-to-node index kept in step with the list, replacing the inherited linear scan with a
     * hash lookup.
     */
    public HashMap<K, Node<K, V>> mIndex = new HashMap<>();

    public IndexedEntryMap() {
    }

    /**
     * Gets the value or creates a new one.
     */
    @Override
    public V put(K key, V value) {
        Node<K, V> node = mIndex.get(key);
        if (node != null) {
            return node.getValue();
        }
        node = appendNode(key, value);
        mIndex.put(key, node);
        return null;
    }

    @Override
    public Node<K, V> findNode(K key) {
        return mIndex.get(key);
    }

    public boolean contains(K key) {
        return mIndex.containsKey(key);
    }

    @Override
    public V remove(K key) {
        // super.remove locates the node through findNode, which reads mIndex, so the index entry
        // may only be dropped afterwards.
        V value = super.remove(key);
        mIndex.remove(key);
        return value;
    }
}
