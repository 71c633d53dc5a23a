/*
 * Walks a node tree as a visitor and gathers each ChainedFilter node it reaches into a
 * caller-supplied collection. bind stores the collection and starts the walk at a key. And, Or and
 * Xor nodes descend both sides, several wrapper kinds descend only their left side, and the
 * remaining node kinds end the walk by returning null. The collection field is shared state for
 * one walk, so visits must follow bind.
 */
package app.core.engine.model.tree.impl.matching;

import java.util.Collection;

import app.core.engine.model.tree.nodes.ItemKey;
import app.core.engine.model.tree.nodes.Leaf;
import app.core.engine.model.tree.nodes.AbstractGroup;
import app.core.engine.model.tree.nodes.Binding2;
import app.core.engine.model.tree.nodes.VisitableNode2;

public class CopyableNode implements app.core.engine.model.tree.nodes.CopyableNode {
    /**
     * Target of the current walk; it is null until bind runs, so visiting a ChainedFilter before
     * then fails on add.
     */
    private Collection PairMatcher;

    @Override
    public final Object visit(VisitableNode2 node) {
        node.left.visit(this);
        // the right side is walked only when the left side reports empty
        if (node.left.visitEmpty()) {
            node.right.visit(this);
        }
        return null;
    }

    @Override
    public final Object visit(app.core.engine.model.tree.nodes.OrNode node) {
        node.left.visit(this);
        node.right.visit(this);
        return null;
    }

    @Override
    public final Object visit(ItemKey key) {
        key.left.visit(this);
        return null;
    }

    @Override
    public final Object visit(app.core.engine.model.tree.nodes.ChainedFilter filter) {
        // Filters are not descended into. Whether a repeated filter is stored twice depends on the
        // collection passed to bind.
        this.PairMatcher.add(filter);
        return null;
    }

    @Override
    public final Object visit(app.core.engine.model.tree.nodes.AbstractMatcher matcher) {
        matcher.left.visit(this);
        return null;
    }

    @Override
    public final Object visit(AbstractGroup group) {
        // Unlike most visits here, this returns whatever the left child's visit produces instead
        // of null.
        return group.left.visit(this);
    }

    @Override
    public final Object visit(app.core.engine.model.tree.nodes.AndNode node) {
        node.left.visit(this);
        node.right.visit(this);
        return null;
    }

    @Override
    public final Object visit(Leaf leaf) {
        return leaf.left.visit(this);
    }

    @Override
    public final Object visit(app.core.engine.model.tree.nodes.XorNode node) {
        node.left.visit(this);
        node.right.visit(this);
        return null;
    }

    // collects the filters reachable from the key into the given collection
    public final void bind(app.core.engine.model.tree.nodes.CacheKey key, Collection collection) {
        // Replaces any earlier target, so a second bind sends later filters only to the new
        // collection.
        this.PairMatcher = collection;
        key.visit(this);
    }

    @Override
    public final Object visit(app.core.engine.model.tree.nodes.BinaryNode node) {
        // Leaf kinds end the descent and contribute no filters.
        return null;
    }

    @Override
    public final Object visit(app.core.engine.model.tree.nodes.ItemId id) {
        return null;
    }

    @Override
    public final Object visitNull() {
        return null;
    }

    @Override
    public final Object visit(Binding2 binding) {
        return null;
    }

    @Override
    public final Object visit(app.core.engine.model.tree.nodes.GraphWalk walk) {
        return null;
    }

    @Override
    public final Object visitEmpty() {
        return null;
    }

    @Override
    public final Object visitNone() {
        return null;
    }
}
