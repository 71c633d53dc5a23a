// Stand-in for Hawk 1.x (com.orhanobut.hawk), which no registry serves: where Hawk keeps its
// values, one string per key.
package com.orhanobut.hawk;

public interface Storage {
    boolean put(String key, String value);

    String get(String key);

    boolean delete(String key);

    boolean contains(String key);
}
