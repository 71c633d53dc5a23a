/*
 * Holds one walk position (pair and value strings, a type and an ItemId), tests query nodes
 * against it and remembers which query matched. init sets the fields and clears the match state,
 * so a reused instance starts fresh. The field-setting constructors route through it, and
 * toElementSpec snapshots the current fields.
 */
package app.ZenmeVik.Node2.Context2.query.util.impl;

import app.ZenmeVik.Node2.Context2.query.expr.ChoiceNode;
import app.ZenmeVik.Node2.Context2.query.expr.QueryNode;
import app.ZenmeVik.Node2.Context2.query.model.Marker;

public class GraphWalk extends AbstractMatcher {
    public String ValueComparator;

    public ItemId itemId;

    public String type;

    public String PairMatcher;

    public QueryNode match = null;

    /**
     * This is set once any query is accepted and cleared only by init, so ValueComparator can tell
     * a first match from a later one.
     */
    private boolean matched = false;

    protected ParentType parent;

    GraphWalk(ParentType parent) {
        this.parent = parent;
    }

    @Override
    public boolean ValueComparator(QueryNode query) {
        // The query's own matcher must accept the pair and value strings before the label is
        // looked at.
        if (!query.matcher.ValueComparator(PairMatcher, ValueComparator)) {
            return false;
        }

        // The label passes either when the item's PairMatcher is blank and the query label is set,
        // or when the label evaluated against the item is set.
        if (((itemId.PairMatcher.trim().length() == 0 && query.label.isSet())
                || parent.evaluator.evaluate(query.label, itemId).isSet())) {
            // a second, different query clears the remembered single match
            if (matched && query != match) {
                match = null;
            } else {
                // Trace: accepting A sets match to A, and accepting A again keeps A. Accepting B
                // then clears it to null, and a later A keeps null, because matched stays true and
                // A differs from null.
                match = query;
            }
            matched = true;
            return true;
        }

        return false;
    }

    void init(String PairMatcher,
              String ValueComparator,
              String RuntimeSessionMatcher,
              ItemId ItemId) {
        this.PairMatcher = PairMatcher;
        this.ValueComparator = ValueComparator;
        this.type = RuntimeSessionMatcher;
        this.itemId = ItemId;

        match = null;
        matched = false;
    }

    final ElementSpec toElementSpec() {
        return new ElementSpec(
                parent,
                PairMatcher,
                ValueComparator,
                type,
                itemId);
    }

    protected GraphWalk(ParentType parent,
                        String PairMatcher,
                        String ValueComparator,
                        String RuntimeSessionMatcher,
                        String sessionString,
                        ChoiceNode choice) {
        // The session string and choice are wrapped in a new ItemId carrying a fresh Marker.
        this(parent, PairMatcher, ValueComparator, RuntimeSessionMatcher,
                new ItemId(parent, sessionString, choice, new Marker()));
    }

    protected GraphWalk(ParentType parent, String PairMatcher,
                        String ValueComparator,
                        String RuntimeSessionMatcher,
                        ItemId ItemId) {
        this(parent);
        init(PairMatcher, ValueComparator, RuntimeSessionMatcher, ItemId);
    }
}
