package app.ZenmeVik.nodes.Context2.CycleChecker.visitors;

/**
 * A node built from two CacheKeys, a context and a key. Like ItemId, each of its accept overloads
 * routes the node to visitVisitableNode2 on the supplied visitor.
 */
public final class VisitableNode2 extends BinaryNode {
    private static final long serialVersionUID = 1L;
    VisitableNode2(CacheKey context, CacheKey key) {
        super(context, key);
    }

    @Override
    public boolean accept(CursorState cursorState) {
        return cursorState.visitVisitableNode2(this);
    }

    @Override
    protected boolean isCacheable() {
        // Both keys must be valid. If context is invalid, key.isValid() is never called because &&
        // short-circuits.
        return context.isValid() && key.isValid();
    }

    @Override
    public CacheKey accept(PageCacheState pageCacheState) {
        return pageCacheState.visitVisitableNode2(this);
    }

    @Override
    public Object accept(CopyableNode copyableNode) {
        return copyableNode.visitVisitableNode2(this);
    }

    @Override
    public void accept(ParentType parentType) {
        parentType.visitVisitableNode2(this);
    }

}
