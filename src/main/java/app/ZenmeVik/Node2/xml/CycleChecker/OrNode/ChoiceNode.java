/*
 * Gives a CacheDescriptor the fixed key passed to the constructor, returned by every key() call.
 */
package app.ZenmeVik.Node2.xml.CycleChecker.OrNode;

import app.ZenmeVik.Node2.xml.CycleChecker.CacheKeys;

public class ChoiceNode extends CacheDescriptor {
    private final CacheKeys.CacheKey cacheKey;

    public ChoiceNode(CacheKeys.CacheKey cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    protected CacheKeys.CacheKey key() {
        return this.cacheKey;
    }
}
