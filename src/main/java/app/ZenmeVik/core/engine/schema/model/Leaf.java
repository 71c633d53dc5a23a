/*
 * A node with an optional child value, which dispatches to visitLeaf on each visitor kind. Its
 * emptiness follows the child, and equality and hashing use object identity.
 */
package app.ZenmeVik.core.engine.schema.model;

public class Leaf extends Node {
    private static final long serialVersionUID = 1;
    public Node value;

    @Override
    public final boolean accept(CursorState visitor) {
        return visitor.visitLeaf(this);
    }

    @Override
    protected boolean isEmpty() {
        // A leaf with no value counts as not empty.
        Node k = this.value;
        if (k == null) {
            return false;
        }
        return k.isEmptyKey();
    }

    public String simpleName() {
        // This uses the runtime class, so a subclass reports its own name; for example, "a.b.Leaf"
        // becomes "Leaf". With no package, lastIndexOf returns -1 and the full name is kept.
        String n = getClass().getName();
        int ix = n.lastIndexOf('.');
        if (ix >= 0) {
            n = n.substring(ix + 1);
        }
        return n;
    }

    @Override
    public final Node accept(PageCacheState visitor) {
        return visitor.visitLeaf(this);
    }

    @Override
    protected final int computeHash() {
        return System.identityHashCode(this);
    }

    @Override
    public final Object accept(CopyableNode visitor) {
        return visitor.visitLeaf(this);
    }

    @Override
    public final void accept(ParentType visitor) {
        visitor.visitLeaf(this);
    }

    public Leaf() {
    }

    public Leaf(Node value) {
        this();
        this.value = value;
    }
    
    @Override
    public boolean equals(Object that) {
        return that == this;
    }
}
