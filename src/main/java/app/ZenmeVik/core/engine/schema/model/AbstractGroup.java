/*
 * A node holding a name and an optional child Node, which dispatches to visitGroup on each of the
 * four visitor kinds. Whether it counts as empty depends on the child, while equality and hashing
 * use object identity.
 */
package app.ZenmeVik.core.engine.schema.model;

public class AbstractGroup extends Node {
    private static final long serialVersionUID = 1;
    public final String name;
    public Node value = null;

    @Override
    public final boolean accept(CursorState visitor) {
        return visitor.visitGroup(this);
    }

    @Override
    protected boolean isEmpty() {
        // A group with no value counts as not empty. Otherwise the child's isEmptyKey result
        // decides.
        Object obj = this.value;
        if (obj == null) {
            return false;
        }
        return ((Node) obj).isEmptyKey();
    }

    public boolean hasValue() {
        return this.value != null;
    }

    @Override
    public final Node accept(PageCacheState visitor) {
        return visitor.visitGroup(this);
    }

    @Override
    protected final int computeHash() {
        // This matches the identity-based equals below, so two groups with the same name and value
        // stay distinct keys.
        return System.identityHashCode(this);
    }

    @Override
    public final Object accept(CopyableNode visitor) {
        return visitor.visitGroup(this);
    }

    @Override
    public final void accept(ParentType visitor) {
        visitor.visitGroup(this);
    }

    public AbstractGroup(String name) {
        this.name = name;
    }

    public AbstractGroup(String name, Node value) {
        this(name);
        this.value = value;
    }

    @Override
    public boolean equals(Object that) {
        return this == that;
    }
}
