/*
 * CacheKey is a CacheDescriptor built from the same constructor arguments that adds one public,
 * mutable RegionFilter field.
 */
package app.ZenmeVik.core.grammar.CycleChecker.Alternative.nodes;

public class CacheKey extends CacheDescriptor {

    private static final long serialVersionUID = 1L;

    public RegionFilter filter;

    public CacheKey(String label, String className, PageRecord[] pageRecords, GraphWalk[] contentModels) {
        super(label, className, pageRecords, contentModels);
    }
}
