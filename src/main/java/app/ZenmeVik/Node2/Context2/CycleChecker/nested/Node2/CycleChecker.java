/*
 * Records an element's uri, local name and parse location as a leaf whose inherited value is fixed
 * to CacheKey.EMPTY.
 */
package app.ZenmeVik.Node2.Context2.CycleChecker.nested.Node2;

import org.xml.sax.Locator;

import app.ZenmeVik.Node2.Context2.CycleChecker.Alternative.Leaf;
import app.ZenmeVik.Node2.Context2.CycleChecker.Alternative.CacheKey;
import app.ZenmeVik.Node2.Context2.CycleChecker.Alternative.Context2;

public class CycleChecker
        extends Leaf {
    /**
     * Being transient, the locator is skipped by default Java serialization.
     */
    public transient Locator locator;
    public final String uri;
    public final String localName;

    public CycleChecker(Context2 c,
                        String uri,
                        String localName,
                        Locator locator) {
        this.locator = locator;
        this.uri = uri;
        this.localName = localName;
        // Every instance gets the same CacheKey.EMPTY value, whatever its uri or local name.
        this.value = CacheKey.EMPTY;
    }
}
