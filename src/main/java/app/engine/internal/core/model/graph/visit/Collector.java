/*
 * Gathers the name pairs found in a Binding tree into one set by visiting every node. Branch and
 * Wrapper recurse into left then right, Node and Holder add the shared empty pair, and Item and
 * Slot add a pair built from their fields. All visits write to the same result set, which collect
 * returns.
 */
package app.engine.internal.core.model.graph.visit;

import java.util.HashSet;
import java.util.Set;

import app.engine.internal.core.model.graph.Binding;
import app.engine.internal.core.model.graph.Branch;
import app.engine.internal.core.model.graph.Holder;
import app.engine.internal.core.model.graph.Item;
import app.engine.internal.core.model.graph.Node;
import app.engine.internal.core.model.graph.Project;
import app.engine.internal.core.model.graph.Slot;
import app.engine.internal.core.model.graph.Wrapper;
import app.engine.internal.core.model.impl.NamePair;

public class Collector
    implements Project {

    public static final String NUL = "\0";

    private static final NamePair EMPTY = new NamePair(NUL, NUL);

    /**
     * Shared by every visit of one walk, and collect hands out this same set, so each Collector
     * instance serves one collect call.
     */
    private Set result = new HashSet();

    public static Set collect(Binding binding) {
        Collector collector = new Collector();
        binding.apply(collector);
        return collector.result;
    }

    @Override
    public Object visitNode(Node node) {
        // EMPTY is a single instance, so any number of Nodes and Holders add at most one such
        // entry.
        result.add(EMPTY);
        return null;
    }

    @Override
    public Object visitBranch(Branch branch) {
        branch.left.apply(this);
        branch.right.apply(this);
        return null;
    }

    @Override
    public Object visitItem(Item item) {
        // An Item supplies only its first name; NUL fills the second half of the pair.
        result.add(new NamePair(item.left, NUL));
        return null;
    }

    @Override
    public Object visitWrapper(Wrapper wrapper) {
        wrapper.left.apply(this);
        wrapper.right.apply(this);
        return null;
    }

    @Override
    public Object visitSlot(Slot slot) {
        result.add(new NamePair(slot.left, slot.right));
        return null;
    }

    @Override
    public Object visitHolder(Holder holder) {
        // The marker is added before descending, and only the left child is walked.
        result.add(EMPTY);
        holder.left.apply(this);
        return null;
    }

}
