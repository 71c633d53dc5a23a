/*
 * Adds no behaviour to Core; it only passes the binding and base key to the Core constructor.
 */
package app.ZenmeVik.core.ast.node.tree.visit;

import app.ZenmeVik.core.ast.node.tree.Binding;
import app.ZenmeVik.core.ast.node.tree.CacheKey;
import app.ZenmeVik.core.ast.node.tree.base.Core;

public class PageCacheState extends Core {
    private static final long serialVersionUID = 1L;

    public PageCacheState(Binding pairs, CacheKey base) {
        super(pairs, base);
    }

}
