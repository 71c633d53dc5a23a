/*
 * Computes a CacheKey for a filter tree by passing this object back into each child's visit call,
 * so one visitor handles the whole walk. Wrapper nodes forward to their single child. The
 * two-branch accept and Not cases keep the first non-empty child key. An OR node yields a key only
 * when both children do, merged by the stored strategy. Tags, chained filters, placeholders,
 * predicates, bindings and empty nodes yield EMPTY, and getFirst yields FIRST.
 */
package app.engine.query.filter.cache.impl.keys;

import app.engine.query.filter.cache.model.AbstractGroup;
import app.engine.query.filter.cache.model.AbstractMatcher;
import app.engine.query.filter.cache.model.Binding2;
import app.engine.query.filter.cache.model.CacheKey;
import app.engine.query.filter.cache.model.ChainedFilter;
import app.engine.query.filter.cache.model.ItemKey;
import app.engine.query.filter.cache.model.Leaf;
import app.engine.query.filter.cache.model.Node;
import app.engine.query.filter.cache.model.Not;
import app.engine.query.filter.cache.model.OrNode;
import app.engine.query.filter.cache.model.Placeholder;
import app.engine.query.filter.cache.model.Predicate;
import app.engine.query.filter.cache.model.ResultKey;
import app.engine.query.filter.cache.model.Strategy;
import app.engine.query.filter.cache.model.Tag;
import app.engine.query.filter.cache.model.VisitableNode2;

public class Alternative implements Node {
    /**
     * Used only by visitOr, and only once both branch keys are non-empty.
     */
    private final Strategy strategy;

    public Alternative(Strategy strategy) {
        this.strategy = strategy;
    }

    // First non-empty result of the two branches, or EMPTY.
    @Override
    public CacheKey accept(VisitableNode2 visitor) {
        // Both branches are visited before either result is checked, so the second branch is still
        // walked when the first already yields a key.
        CacheKey cacheKey = visitor.INSTANCE.visit(this);
        CacheKey cacheKey2 = visitor.INSTANCE2.visit(this);
        return cacheKey.isEmpty() ? (cacheKey2.isEmpty() ? CacheKey.EMPTY : cacheKey2) : cacheKey;
    }

    @Override
    public CacheKey matches(Predicate predicate) {
        return CacheKey.EMPTY;
    }

    @Override
    public CacheKey getFirst() {
        return CacheKey.FIRST;
    }

    // Both branches must yield a result before they are combined.
    @Override
    public CacheKey visitOr(OrNode orNode) {
        CacheKey cacheKey = orNode.INSTANCE.visit(this);
        CacheKey cacheKey2 = orNode.INSTANCE2.visit(this);
        // If the first branch yields a key and the second yields EMPTY, the whole OR yields EMPTY
        // and combine is never called.
        if (cacheKey.isEmpty() || cacheKey2.isEmpty()) {
            return CacheKey.EMPTY;
        }
        return strategy.combine(cacheKey, cacheKey2);
    }

    @Override
    public CacheKey bind(Binding2 binding) {
        return CacheKey.EMPTY;
    }

    @Override
    public CacheKey visitItem(ItemKey itemKey) {
        // Item, matcher, group and leaf nodes all forward to their INSTANCE child with this same
        // visitor, so each returns exactly its child's key.
        return itemKey.INSTANCE.visit(this);
    }

    @Override
    public CacheKey visitTag(Tag tag) {
        return CacheKey.EMPTY;
    }

    @Override
    public CacheKey visitChained(ChainedFilter chainedFilter) {
        return CacheKey.EMPTY;
    }

    @Override
    public CacheKey visitMatcher(AbstractMatcher abstractMatcher) {
        return abstractMatcher.INSTANCE.visit(this);
    }

    @Override
    public CacheKey visitGroup(AbstractGroup abstractGroup) {
        return abstractGroup.INSTANCE.visit(this);
    }

    @Override
    public CacheKey visit(Placeholder accessor) {
        return CacheKey.EMPTY;
    }

    @Override
    public CacheKey visitLeaf(Leaf leaf) {
        return leaf.INSTANCE.visit(this);
    }

    // First non-empty result of the two branches, or EMPTY.
    @Override
    public CacheKey visitNot(Not node) {
        CacheKey cacheKey = node.INSTANCE.visit(this);
        CacheKey cacheKey2 = node.INSTANCE2.visit(this);
        return cacheKey.isEmpty() ? (cacheKey2.isEmpty() ? CacheKey.EMPTY : cacheKey2) : cacheKey;
    }

    @Override
    public CacheKey visitEmpty() {
        return CacheKey.EMPTY;
    }

    @Override
    public CacheKey emptyKey() {
        return CacheKey.EMPTY;
    }

    @Override
    public CacheKey identity(ResultKey node) {
        // The given ResultKey is returned unchanged as the key.
        return node;
    }
}
