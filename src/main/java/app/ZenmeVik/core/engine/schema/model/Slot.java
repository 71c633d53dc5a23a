/*
 * A Binding keyed by a namespace and a local name, which converts to a NamePair and dispatches to
 * Project visitors.
 */
package app.ZenmeVik.core.engine.schema.model;

import app.ZenmeVik.core.engine.schema.Names.NamePair;

public final class Slot extends Binding {
    private static final long serialVersionUID = 1;
    public final String localName;
    public final String namespace;

    @Override
    public Object accept(Project visitor) {
        return visitor.visit(this);
    }

    // "*" is a wildcard, compared by reference
    @Override
    public boolean matches(String uri, String localName) {
        // Each half is tested on its own. For example, matches("*", "x") accepts any namespace but
        // still needs the local name "x".
        return (this.namespace.equals(uri) || "*" == uri) && (this.localName.equals(localName) || "*" == localName);
    }

    public NamePair toNode() {
        return new NamePair(this.namespace, this.localName);
    }

    /**
     * The namespace must not be null, because matches and toString call methods on it.
     */
    public Slot(String uri, String localName) {
        this.namespace = uri;
        this.localName = localName;
    }

    public Slot(NamePair name) {
        this(name.namespace, name.localName);
    }

    @Override
    public String toString() {
        if (this.namespace.length() == 0) {
            return this.localName;
        } else {
            return this.localName;
        }
    }
}
