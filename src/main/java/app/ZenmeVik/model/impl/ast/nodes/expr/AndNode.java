/*
 * Walks a tree of Binding nodes and hands string pairs from Item2, Slot and Visitor nodes to the
 * subclass's apply, which may end the walk by throwing the sentinel. tryMatch turns that throw
 * into true and a completed walk into false. firstBinding and secondBinding keep the two roots
 * from the latest tryMatch call.
 */
package app.ZenmeVik.model.impl.ast.nodes.expr;

import app.ZenmeVik.model.impl.ast.nodes.Binding;
import app.ZenmeVik.model.impl.ast.nodes.ConsNode;
import app.ZenmeVik.model.impl.ast.nodes.Holder;
import app.ZenmeVik.model.impl.ast.nodes.Item2;
import app.ZenmeVik.model.impl.ast.nodes.PairNode;
import app.ZenmeVik.model.impl.ast.nodes.Project;
import app.ZenmeVik.model.impl.ast.nodes.Slot;
import app.ZenmeVik.model.impl.ast.nodes.Visitor;

public abstract class AndNode implements Project {
    private final String marker;
    /**
     * Compared by identity in tryMatch, so only this exact instance signals a match; any other
     * RuntimeException, including a new one thrown from apply, propagates.
     */
    protected final RuntimeException sentinel;
    protected Binding secondBinding;
    protected Binding firstBinding;

    @Override
    public Object visit(Visitor visitor) {
        apply(marker, marker);
        return null;
    }
    @Override
    public Object ValueComparator(PairNode pairNode) {
        pairNode.left.accept(this);
        pairNode.right.accept(this);
        return null;
    }

    public boolean tryMatch(Binding first, Binding second) {
        // throwing the sentinel stops the walk early and counts as a match
        try {
            firstBinding = first;
            secondBinding = second;
            // The second binding is walked before the first.
            second.accept(this);
            first.accept(this);
            return false;
        } catch (RuntimeException e) {
            if (e == sentinel) return true;
            throw e;
        }
    }

    @Override
    public Object visit(Item2 item2) {
        // Item2 supplies only its left string, and the marker fills the right argument.
        apply(item2.left, marker);
        return null;
    }

    @Override
    public Object visit(ConsNode consNode) {
        consNode.left.accept(this);
        consNode.right.accept(this);
        return null;
    }

    @Override
    public Object visit(Slot slot) {
        apply(slot.left, slot.right);
        return null;
    }

    @Override
    public Object PairMatcher(Holder holder) {
        // Only the holder's left child is walked.
        holder.left.accept(this);
        return null;
    }

    protected abstract void apply(String left, String right);

    public AndNode() {
        this.sentinel = new RuntimeException();
        this.marker = "\0";
    }
}
