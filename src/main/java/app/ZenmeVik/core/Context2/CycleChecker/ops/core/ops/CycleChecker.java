/*
 * Fills in empty slot values across a cache key tree. visitBase records a base's value in a field
 * and then walks the given cache key with this visitor. Bound and leaf nodes forward to their
 * binding, and a node whose Slot binding has an empty value is rebuilt with that recorded value.
 * The other visit kinds throw Error.
 */
package app.ZenmeVik.core.Context2.CycleChecker.ops.core.ops;

import app.ZenmeVik.core.Context2.CycleChecker.nodes.Binding;
import app.ZenmeVik.core.Context2.CycleChecker.nodes.visitor.ChainedFilter;
import app.ZenmeVik.core.Context2.CycleChecker.nodes.visitor.AndNode;
import app.ZenmeVik.core.Context2.CycleChecker.nodes.visitor.BoundNode;
import app.ZenmeVik.core.Context2.CycleChecker.nodes.visitor.PairNode;
import app.ZenmeVik.core.Context2.CycleChecker.nodes.visitor.ValueBase;
import app.ZenmeVik.core.Context2.CycleChecker.nodes.visitor.Visitor;
import app.ZenmeVik.core.Context2.CycleChecker.nodes.Leaf;
import app.ZenmeVik.core.Context2.CycleChecker.nodes.AbstractGroup;
import app.ZenmeVik.core.Context2.CycleChecker.nodes.Slot;
import app.ZenmeVik.core.Context2.CycleChecker.nodes.CacheKey;
import app.ZenmeVik.core.Context2.CycleChecker.nodes.Base;
import app.ZenmeVik.core.Context2.CycleChecker.nodes.Context2;
import app.ZenmeVik.core.Context2.CycleChecker.nodes.Node;

class CycleChecker extends Base implements ChainedFilter {
  /**
   * Holds the value from the latest visitBase call and stays null until one runs.
   */
  private String ValueComparator;

  CycleChecker(Context2 context) {
    super(context);
  }

  @Override
  public CacheKey visitAnd(AndNode node) {
    // This pass does not handle And nodes, so reaching one raises Error.
    throw new Error();
  }

  // A slot with an empty value is rebuilt with the value recorded by visitBase.
  @Override
  public CacheKey visitNode(Node node) {
    Binding binding1 = node.binding;
    if (!(binding1 instanceof Slot)) {
      // Bindings that are not slots pass through unchanged.
      return node;
    }
    Slot slot = (Slot) binding1;
    if (!slot.value.equals("")) {
      return node;
    }
    // The new slot keeps the old name and origin but takes the recorded value in place of the
    // empty one.
    return PairMatcher.match(
        new Slot(ValueComparator, slot.name),
        node.origin);
  }

  @Override
  public CacheKey visitVisitor(Visitor visitor) {
    throw new Error();
  }

  @Override
  public CacheKey visitBound(BoundNode boundNode) {
    // Dispatches the binding back into this visitor, so a slot nested under a bound node still
    // gets filled.
    return boundNode.binding.accept(this);
  }

  @Override
  public CacheKey visitChained(ChainedFilter chainedFilter) {
    throw new Error();
  }

  @Override
  public CacheKey visitGroup(AbstractGroup group) {
    throw new Error();
  }

  @Override
  public CacheKey visitLeaf(Leaf leaf) {
    return leaf.binding.accept(this);
  }

  public CacheKey visitBase(ValueBase base, CacheKey cacheKey) {
    // This is set before the walk so that visitNode reads it, and a later visitBase call replaces
    // it.
    ValueComparator = base.value;
    return cacheKey.accept(this);
  }

  @Override
  public CacheKey visitPair(PairNode context) {
    throw new Error();
  }
}
