/*
 * Keys the target OrNode on its operand, then, if the target holds data, reconciles it with that
 * key and folds key, target and value into the operand's cache key. Evaluators exist only for the
 * grammar context.
 */
package app.ZenmeVik.Node2.parser.tree.ops.tree;

import app.ZenmeVik.Node2.parser.tree.OrNode.ParentType;
import app.ZenmeVik.Node2.parser.tree.OrNode.Evaluator;
import app.ZenmeVik.Node2.parser.tree.cache.CacheKey;
import app.ZenmeVik.Node2.parser.tree.context.Context;
import app.ZenmeVik.Node2.parser.tree.ops.cache.AndNodeKey;
import app.ZenmeVik.Node2.parser.tree.ops.cache.entry.CacheEntry;
import app.ZenmeVik.Node2.parser.tree.ops.node.OperandNode;

public class AndNode extends ParentType implements app.ZenmeVik.Node2.parser.tree.OrNode.AndNode {

    @Override
    protected void resolve() {

        // A target that is not an OrNode fails this cast with a ClassCastException.
        OrNode hierarchyNode = (OrNode) target;

        // Set key
        AndNodeKey nodeKey = new AndNodeKey (hierarchyNode.operand);
        hierarchyNode.nodeKey = nodeKey;

        // Only update the cache when the node's target is not empty
        if (!hierarchyNode.target.isEmpty ()) {
            // A stale target is reset before the entry is built, so the entry carries the reset
            // target.
            if (!nodeKey.matches (hierarchyNode.target))
                hierarchyNode.target.reset ();

            // Rebuild the operand's cache key from this node
            OperandNode operand = hierarchyNode.operand;
            CacheKey operandKey = operand.cacheKey;
            // Operands without a cache key stay uncached.
            if (operandKey != null)
                operand.cacheKey = operandKey.apply (new CacheEntry (nodeKey,
                        hierarchyNode.target,
                        hierarchyNode.value));
        }
    }

    @Override
    protected Evaluator createEvaluator (final Context context) {
        // Any other context name yields null.
        return context.name.equals ("grammar") ? new AndEvaluator () : null;
    }

    /**
     * Being final, subclasses cannot restore key assignment here.
     */
    @Override
    public final void setCacheKey (
            final CacheKey cacheKey) {
        // Intentionally empty
    }
}
