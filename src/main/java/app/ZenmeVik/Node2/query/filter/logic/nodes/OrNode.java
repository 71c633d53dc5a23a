/*
 * Reduces a filter expression to a ChainedFilterFactory in the same way as the AND node, except
 * that operands yield the shared OR constant. Groups and leaves recurse into their child, and a
 * ChainedFilter is its own result. resolveCached wraps this walk with a per-factory memo: the
 * result is kept in a PageCacheState stored on the factory's cacheState field.
 */
package app.ZenmeVik.Node2.query.filter.logic.nodes;

import app.ZenmeVik.Node2.query.filter.core.AbstractGroup;
import app.ZenmeVik.Node2.query.filter.core.ChainedFilter;
import app.ZenmeVik.Node2.query.filter.core.ChainedFilterFactory;
import app.ZenmeVik.Node2.query.filter.core.Expression;
import app.ZenmeVik.Node2.query.filter.core.Leaf;
import app.ZenmeVik.Node2.query.filter.core.LogicalNode;
import app.ZenmeVik.Node2.query.filter.core.Operand;

public class OrNode extends LogicalNode {

  public OrNode(Expression source) {
    super(source);
  }

  @Override
  public app.ZenmeVik.Node2.query.filter.core.ChainedFilterFactory dtdHandler(Operand node) {
    return ChainedFilterFactory.OR_CONSTANT;
  }

  @Override
  public ChainedFilterFactory visitGroup(AbstractGroup group) {
    return group.child.accept(this);
  }

  @Override
  public ChainedFilterFactory visitLeaf(Leaf leaf) {
    return leaf.child.accept(this);
  }

  // The result is cached per factory in the factory's cache slot.
  public final app.ZenmeVik.Node2.query.filter.core.ChainedFilterFactory resolveCached(
      ChainedFilterFactory factory) {
    // The cast requires that cacheState is either null or a PageCacheState; any other object there
    // throws ClassCastException.
    PageCacheState cachedState = (PageCacheState) factory.cacheState;
    if (cachedState == null) {
      // On the first call the new state is attached to the factory before visiting, then control
      // falls through to compute the result.
      factory.cacheState = (cachedState = new PageCacheState());
    } else if (cachedState.publicId != null) {
      return cachedState.publicId;
    }
    // For a factory F, the first call visits F and stores the result; a second call with F returns
    // that stored value without visiting again.
    cachedState.publicId = factory.accept(this);
    return cachedState.publicId;
  }

  @Override
  public ChainedFilterFactory visitChainedFilter(ChainedFilter filter) {
    return filter;
  }

}
