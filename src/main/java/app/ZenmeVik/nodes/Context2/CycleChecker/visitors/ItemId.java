package app.ZenmeVik.nodes.Context2.CycleChecker.visitors;

/**
 * A node over a single CacheKey. Each of its four accept overloads hands the node to the
 * visitItemId method of the given visitor, and returns that visitor's result where the overload
 * has one.
 */
public final class ItemId extends AbstractNode {
    private static final long serialVersionUID = 1L;

    ItemId(CacheKey context) {
        super(context);
    }

    @Override
    public boolean accept(CursorState cursorState) {
        return cursorState.visitItemId(this);
    }

    @Override
    protected boolean isCacheable() {
        // Whether this node can be cached rests only on its one key being valid.
        return context.isValid();
    }

    @Override
    public CacheKey accept(PageCacheState pageCacheState) {
        return pageCacheState.visitItemId(this);
    }

    @Override
    public Object accept(CopyableNode copyableNode) {
        return copyableNode.visitItemId(this);
    }

    @Override
    public void accept(ParentType parentType) {
        parentType.visitItemId(this);
    }
}
