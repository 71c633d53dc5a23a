/*
 * A visitor whose methods each return a boolean. Each node's accept(CursorState) calls the one
 * method named for its own class, so a caller gets a per-type answer without casting.
 */
package app.ZenmeVik.nodes.Context2.CycleChecker.visitors;

public interface CursorState {
    boolean visitCycleChecker(CycleChecker node);
    boolean visitVisitableNode2(VisitableNode2 node);
    boolean visitItemId(ItemId node);
    /**
     * Unlike the other visit methods, this one takes no node parameter.
     */
    boolean visitEmpty();
    boolean visitOrNode(OrNode node);
    boolean visitBinding2(Binding2 node);
    boolean visitItemKey(ItemKey node);
    boolean visitGraphWalk(GraphWalk node);
    boolean visitChainedFilter(ChainedFilter node);
    boolean visitAbstractMatcher(AbstractMatcher node);
    boolean visitAbstractGroup(AbstractGroup node);
    boolean visitAndNode(AndNode node);
    boolean visitLeaf(Leaf node);
    boolean visitPageRecord(PageRecord node);
    boolean isValid();
    boolean reset();
}
