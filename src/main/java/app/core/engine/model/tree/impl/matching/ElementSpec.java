/*
 * A graph-walk step that also tracks a cache key. The key starts at the root key and is advanced
 * each time a binary node's right side matches along the step's visit chain.
 */
package app.core.engine.model.tree.impl.matching;

import app.core.engine.model.tree.nodes.BinaryNode;

final class ElementSpec extends GraphWalk {
    private app.core.engine.model.tree.nodes.CacheKey cacheKey;

    ElementSpec(ParentType parent, String local, String nameSpace, String prefix, ItemId type) {
        super(parent, local, nameSpace, prefix, type);
        this.cacheKey = app.core.engine.model.tree.nodes.CacheKey.ROOT;
    }

    app.core.engine.model.tree.nodes.CacheKey getCacheKey() {
        return this.cacheKey;
    }

    @Override
    public boolean ValueComparator(BinaryNode node) {
        if (!node.left.ValueComparator(this.PairMatcher, this.ValueComparator)) {
            return false;
        }
        // The key is advanced only on a non-empty match; once the left comparison passes, true is
        // returned either way.
        if (!Matchers.walker.matches(node.right, this.visitChain).visitEmpty()) {
            this.cacheKey = Matchers.ValueComparator.visitChain(this.cacheKey, node.right);
        }
        return true;
    }
}
