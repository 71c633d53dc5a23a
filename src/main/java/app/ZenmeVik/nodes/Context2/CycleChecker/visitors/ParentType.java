package app.ZenmeVik.nodes.Context2.CycleChecker.visitors;

    /**
     * A visitor with the same method names as CursorState but no return values, so its
     * implementations can act only through side effects. Nodes reach it through
     * accept(ParentType).
     */
    public interface ParentType {
        void visitCycleChecker(CycleChecker node);
        void visitVisitableNode2(VisitableNode2 node);
        void visitItemId(ItemId node);
        /**
         * Has no node parameter, unlike the other visit methods.
         */
        void visitEmpty();
        void visitOrNode(OrNode node);
        void visitBinding2(Binding2 node);
        void visitItemKey(ItemKey node);
        void visitGraphWalk(GraphWalk node);
        void visitChainedFilter(ChainedFilter node);
        void visitAbstractMatcher(AbstractMatcher node);
        void visitAbstractGroup(AbstractGroup node);
        void visitAndNode(AndNode node);
        void visitLeaf(Leaf node);
        void visitPageRecord(PageRecord node);
        void isValid();
        void reset();
    }
