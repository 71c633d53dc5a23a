/*
 * Four static helpers share one scan: iterate node.children() in order, skip children that are not
 * Node.Leaf, call one Leaf method with the caller's evaluator and cache key, and return its first
 * non-null result. They differ only in which Leaf method they call and in whether they return
 * Boolean or String.
 */
package app.BooleanDeserializer.Node2.OrNode.Node2.util;

import app.BooleanDeserializer.Node2.tree.Node;
import app.BooleanDeserializer.Node2.tree.cache.CacheKey;
import app.BooleanDeserializer.Node2.tree.eval.Evaluator;

/**
 * Each helper asks the leaf children of a node in order and returns the first non-null answer.
 */
public class Node2 {
    public static Boolean firstMatchBoolean(Evaluator<?> ev, Node node, CacheKey cacheKey) {
        for (Node child : node.children()) {
            // Children that are not leaves are skipped without being searched, so answers nested
            // deeper are never reached.
            if (child instanceof Node.Leaf) {
                Boolean result = ((Node.Leaf) child).matchBoolean(ev, cacheKey);
                // A false result is non-null and ends the scan, so only null lets a later leaf
                // answer.
                if (result != null) {
                    return result;
                }
            }
        }
        // Null means the children were empty, held no leaves, or every leaf returned null.
        return null;
    }

    public static String firstMatchString(Evaluator<?> ev, Node node, CacheKey cacheKey) {
        for (Node child : node.children()) {
            if (child instanceof Node.Leaf) {
                String result = ((Node.Leaf) child).matchString(ev, cacheKey);
                // An empty string counts as an answer, so only null moves on.
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    public static Boolean firstEvaluate(Evaluator<?> ev, Node node, CacheKey cacheKey) {
        for (Node child : node.children()) {
            if (child instanceof Node.Leaf) {
                Boolean result = ((Node.Leaf) child).evaluate(ev, cacheKey);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    public static Boolean firstTest(Evaluator<?> ev, Node node, CacheKey cacheKey) {
        for (Node child : node.children()) {
            if (child instanceof Node.Leaf) {
                Boolean result = ((Node.Leaf) child).test(ev, cacheKey);
                if (result != null) {
                    return result;
                }
            }
        }
        // Callers must treat null here as no leaf having answered, not as false.
        return null;
    }
}
