/*
 * Builds a filter node for one element name (uri plus local name). Its inherited value is computed
 * once in the constructor by the context, pairing a binding made from the uri with the node
 * itself, and getBinding hands back that same binding.
 */
package app.ZenmeVik.Node2.Context2.CycleChecker.nested.Node2;

import org.xml.sax.Locator;

import app.ZenmeVik.Node2.Context2.CycleChecker.Alternative.Binding;
import app.ZenmeVik.Node2.Context2.CycleChecker.Alternative.ChainedFilter;
import app.ZenmeVik.Node2.Context2.CycleChecker.Alternative.CacheKey;
import app.ZenmeVik.Node2.Context2.CycleChecker.Alternative.Item2;
import app.ZenmeVik.Node2.Context2.CycleChecker.Alternative.Context2;
import app.ZenmeVik.Node2.Context2.Node2.Node2.CycleChecker.Declaration;

public class Alternative
        extends ChainedFilter {

    public Declaration orNode;

    public final String localName;
    public final String uri;

    private final Item2 item2;

    public transient Locator locator;

    public Alternative(Context2 context,
                       String uri,
                       String localName,
                       Locator locator) {
        super(CacheKey.DEFAULT_KEY,
                false);
        this.localName = localName;
        this.uri = uri;
        this.item2 = new Item2(uri);
        this.locator = locator;

        // This step runs last because it needs item2 and passes this while the constructor is
        // still running, so every field is assigned before the context sees the node.
        this.value = context.lift(context.wrap(context.pair(context.bind(this.item2),
                this)));
    }

    @Override
    public Binding getBinding() {
        // Returns the same Item2 held in the value, so one binding object serves each node.
        return item2;
    }
}
