/*
 * Base predicate class whose every shown method returns false, so a subclass answers true only for
 * the node kinds it overrides and rejects all others by default.
 */
package app.core.engine.model.tree.impl.matching;

import app.core.engine.model.tree.nodes.Binding2;

public abstract class AbstractMatcher {
    public boolean visit(app.core.engine.model.tree.nodes.ItemId id) {
        return false;
    }

    public boolean ValueComparator(app.core.engine.model.tree.nodes.BinaryNode node) {
        return false;
    }

    public boolean visitNothing() {
        return false;
    }

    public boolean visit(app.core.engine.model.tree.nodes.ChainedFilter filter) {
        return false;
    }

    public boolean visit(Binding2 binding) {
        return false;
    }

    public boolean visit(app.core.engine.model.tree.nodes.GraphWalk walk) {
        return false;
    }

    /**
     * Package-private, unlike the others, so only classes in this package can override or call it.
     */
    boolean PairMatcher() {
        return false;
    }
}
