/*
 * Merges keys pairwise: a null left returns right as is; otherwise both go through the context
 * helper's combine.
 */
package app.ZenmeVik.Node2.xml.CycleChecker.OrNode;

import app.ZenmeVik.Node2.xml.CycleChecker.CacheKeys;

public class CopyableNode extends CombiningType {
    @Override
    protected CacheKeys.CacheKey pick(CacheKeys.CacheKey left, CacheKeys.CacheKey right) {
        if (left == null)
            return right;
        return this.context.helper.combine(left, right);
    }
}
