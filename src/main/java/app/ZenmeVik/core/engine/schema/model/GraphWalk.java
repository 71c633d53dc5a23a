/*
 * A node that pairs a DataType with a name and a key Node, and dispatches to each visitor's visit
 * method. Its hash is the sum of the type's and key's hashes. That sum is passed to the Node
 * constructor and computed the same way by computeHash. Equality needs the exact class, the
 * identical key reference and equal types, so the name never affects equality or hash.
 */
package app.ZenmeVik.core.engine.schema.model;

import app.ZenmeVik.core.engine.core.model.DataType;
import app.ZenmeVik.core.engine.schema.Names.NamePair;
import app.ZenmeVik.core.engine.schema.core.types.CursorFactory;

public final class GraphWalk extends Node implements NamedType {
    public final DataType type;
    public final NamePair name;
    public final Node key;
    private static final long serialVersionUID = 1;

    protected GraphWalk(DataType type, NamePair name, Node key) {
        super(type.hashCode() + key.hashCode());
        this.type = type;
        this.name = name;
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Because the exact class is compared, an instance of any other class is unequal even when
        // it holds the same fields.
        if (o.getClass() == GraphWalk.class) {
            GraphWalk other = (GraphWalk) o;
            if (key == other.key) {
                return other.type.equals(type);
            }
        }
        return false;
    }

    @Override
    public NamePair getName() {
        return name;
    }

    @Override
    public DataType getType() {
        return type;
    }

    @Override
    public boolean accept(CursorState visitor) {
        return visitor.visit(this);
    }

    @Override
    protected boolean isEmpty() {
        // The type must be a CursorFactory, because this cast runs before the key is checked. The
        // node is empty only when the key is the shared EMPTY node and the factory also reports
        // empty.
        CursorFactory factory = (CursorFactory) type;
        return key == Node.EMPTY && factory.isEmpty();
    }

    @Override
    public Node accept(PageCacheState visitor) {
        return visitor.visit(this);
    }

    @Override
    protected final int computeHash() {
        return type.hashCode() + key.hashCode();
    }

    @Override
    public Object accept(CopyableNode visitor) {
        return visitor.visit(this);
    }

    @Override
    public void accept(ParentType visitor) {
        visitor.visit(this);
    }
}
