package util;

/**
 * A key and its value, readable by name or in order (component1 is the key, component2 the value).
 */
public class KeyValuePair<K, V> {
    private final K key;
    private final V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    public K component1() {
        return key;
    }

    public V component2() {
        return value;
    }
}
