/*
 * On finish, wraps key() through the context, passes it to the evaluator, which must be an
 * AndNode, then runs the inherited finish.
 */
package app.ZenmeVik.Node2.xml.CycleChecker.OrNode;

import app.ZenmeVik.Node2.xml.CycleChecker.CacheKeys;

public abstract class KeyedType extends ParentType {
    protected abstract CacheKeys.CacheKey key();

    @Override
    protected void finish() {
        CacheKeys.CacheKey key = this.context.wrap(this, key());
        if (this.evaluator != null)
            ((AndNode) this.evaluator).accept(key);
        super.finish();
    }
}
