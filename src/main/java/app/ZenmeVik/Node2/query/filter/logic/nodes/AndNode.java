/*
 * Reduces a filter expression to a ChainedFilterFactory by visiting it: any operand yields the
 * shared AND constant, groups and leaves are unwrapped by visiting their child with this same
 * node, and a ChainedFilter is returned as it is.
 */
package app.ZenmeVik.Node2.query.filter.logic.nodes;

import app.ZenmeVik.Node2.query.filter.core.AbstractGroup;
import app.ZenmeVik.Node2.query.filter.core.ChainedFilter;
import app.ZenmeVik.Node2.query.filter.core.ChainedFilterFactory;
import app.ZenmeVik.Node2.query.filter.core.Expression;
import app.ZenmeVik.Node2.query.filter.core.Leaf;
import app.ZenmeVik.Node2.query.filter.core.LogicalNode;
import app.ZenmeVik.Node2.query.filter.core.Operand;

public class AndNode extends LogicalNode {
  public AndNode(Expression source) {
    super(source);
  }

  @Override
  public app.ZenmeVik.Node2.query.filter.core.ChainedFilterFactory dtdHandler(Operand node) {
    return ChainedFilterFactory.AND_CONSTANT;
  }

  @Override
  public ChainedFilterFactory visitGroup(AbstractGroup group) {
    // Recursion ends only when a child resolves to an operand or a ChainedFilter.
    return group.child.accept(this);
  }

  @Override
  public ChainedFilterFactory visitLeaf(Leaf leaf) {
    return leaf.child.accept(this);
  }

  @Override
  public ChainedFilterFactory visitChainedFilter(ChainedFilter filter) {
    return filter;
  }

}
