/*
 * Builds a CacheKey from a binding through the evaluator's factory, shaped by a mode fixed at
 * construction. Mode 0 wraps the binding alone. Modes 1 and 2 scan the evaluator's choices, fold
 * the items of those whose key matches "*" into one node, and gather key/value pairs. Mode 2
 * returns only that node.
 */
package app.ZenmeVik.core.ast.node.tree.visit;

import java.util.Iterator;

import app.ZenmeVik.core.ast.node.tree.AbstractGroup;
import app.ZenmeVik.core.ast.node.tree.Binding;
import app.ZenmeVik.core.ast.node.tree.CacheKey;

/**
 * Builds a node from the matcher according to the mode.<br>
 * In MODE_FLAT and MODE_RETURN_NODE, the items of every choice whose key
 * matches "*" are collected.
 */
public class OrNode {
    public static final int MODE_NONE = 0;
    public static final int MODE_FLAT = 1;
    public static final int MODE_RETURN_NODE = 2;
    private static final long serialVersionUID = 1L;

    private Binding pairMatcher;
    private int valueComparator;

    /**
     * The mode is not checked here; an unknown value fails only when apply runs, by throwing an
     * Error.
     */
    public OrNode(Binding matcher, int mode) {
        this.pairMatcher = matcher;
        this.valueComparator = mode;
    }

    public CacheKey apply(Evaluator eval) {
        var computer = eval.factory;
        switch (this.valueComparator) {
        case MODE_NONE:
            //use pair
            return computer.wrap(computer.of(pairMatcher));
        case MODE_FLAT:
        case MODE_RETURN_NODE:
            // Starts from CacheKey.EMPTY; each item goes to combine as the first argument, with
            // the running node as the second.
            CacheKey node = CacheKey.EMPTY;
            Base pairs = new Base(pairMatcher);
            for (Iterator it = eval.choiceIterator(); it.hasNext();) {
                Choice itr = (Choice) it.next();
                if (pairMatcher.matches(itr.key, "*")) {
                    AbstractGroup[] items = itr.group.getItems();
                    for (int i = 0; i < items.length; i++) {
                        node = computer.combine(computer.unwrap(items[i]), node);
                        // One put per item under the same choice key; whether later puts replace
                        // earlier ones depends on Base.
                        pairs.put(itr.key, items[i].value);
                    }
                }
            }
            if (this.valueComparator == MODE_RETURN_NODE) {
                return node;
            } else {
                // MODE_FLAT puts the wrapped pairs ahead of the combined items.
                return computer.combine(computer.wrap(computer.of(pairs)), node);
            }
        default:
            throw new Error("undefined process mode:" + this.valueComparator);
        }
    }

    public int getValueComparator() {
        return valueComparator;
    }

    public Binding getPairMatcher() {
        return this.pairMatcher;
    }

    /**
     * Only the reference to the Binding is shared, not copied.
     */
    public OrNode copy() {
        return new OrNode(this.pairMatcher, this.valueComparator);
    }
}
