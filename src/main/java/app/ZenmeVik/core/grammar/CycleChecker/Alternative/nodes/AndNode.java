/*
 * AndNode is a labelled group that belongs to a ChoiceNode and switches its content model between
 * two states. When chosen, the content model is its substitutions group. Otherwise, it is whatever
 * the choice's resolver builds from substitutions and emptyGroup. setScope must be called before
 * getContentModel or findCursor, because both read the scope's content model. The scope is also
 * installed as emptyGroup's content. isDetached checks that the current state is one of the two
 * shapes that setChosen produces.
 */
package app.ZenmeVik.core.grammar.CycleChecker.Alternative.nodes;

import java.util.Vector;

import app.ZenmeVik.core.grammar.CycleChecker.Alternative.Binding;
import app.ZenmeVik.core.grammar.CycleChecker.Alternative.AbstractGroup;
import app.ZenmeVik.core.grammar.CycleChecker.Alternative.BinaryExpression;
import app.ZenmeVik.core.grammar.CycleChecker.Alternative.ChainedFilter;
import app.ZenmeVik.core.grammar.CycleChecker.Alternative.Expression;
import app.ZenmeVik.core.grammar.CycleChecker.Alternative.OrNode;
import app.ZenmeVik.core.grammar.CycleChecker.Alternative.Slot;

public class AndNode extends AbstractGroup {

    /**
     * Scope pairs a content model with a slot and its enclosing AndNode, and it returns the slot
     * as its binding.
     */
    public class Scope extends ChainedFilter {
        public final AndNode owner;
        public final Slot slot;
        public final Vector entries;

        public Scope(Slot slot, Expression contentModel) {
            super(contentModel, false);
            this.entries = new Vector();
            this.slot = slot;
            this.owner = AndNode.this;
        }
        @Override
        public final Binding ValueComparator() {
            return slot;
        }
    }

    private static final long serialVersionUID = 1L;

    public static final int FLAG_FOUR = 4;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_ONE = 1;
    /**
     * FLAG_ALL is 4 | 2 | 1, so it has all three bits set.
     */
    public static final int FLAG_ALL = 7;

    public final ChoiceNode choice;
    public final AbstractGroup substitutions;
    public final AbstractGroup emptyGroup;

    public boolean changed;
    public int depth;
    public int flags;
    public AndNode next;

    private Scope scope;

    public AndNode(ChoiceNode choice, String label) {
        super(label);
        this.emptyGroup = new AbstractGroup(null);
        this.depth = 0;
        this.flags = 0;
        this.choice = choice;
        this.substitutions = new AbstractGroup(label + ":substitutions");
        this.substitutions.contentModel = Expression.EMPTY;
    }
    /**
     * Throws NullPointerException until setScope has run.
     */
    public Expression getContentModel() {
        return scope.contentModel;
    }

    public boolean isChosen() {
        // This compares references, so another node with the same label counts as not chosen.
        return choice.contentModel.lookup(this.label) == this;
    }
    public void setChosen(boolean z) {
        if (z) {
            this.contentModel = this.substitutions;
        } else {
            // isDetached expects this result to be an OrNode that has emptyGroup as one branch.
            this.contentModel = choice.resolver.resolve(this.substitutions, this.emptyGroup);
        }
    }
    public CursorBase findCursor() {
        // thrown by the visitor to stop the walk at the first cursor
        RuntimeException obj = new RuntimeException();
        CursorBase[] PairMatcherArr = new CursorBase[1];
        try {
            getContentModel().accept(new app.ZenmeVik.core.grammar.CycleChecker.Alternative.PairMatcher.Visitor() {
            @Override
            public void visit(AbstractGroup arg) {
                if (arg instanceof CursorBase) {
                PairMatcherArr[0] = (CursorBase) arg;
                throw obj;
                }
                super.visit(arg);
            }

                @Override
                public void visit(ChainedFilter arg) {
            }
            });
        } catch (RuntimeException unexpected) {
            // Only the sentinel instance is swallowed, and every other RuntimeException from the
            // walk propagates.
            if (unexpected != obj) { throw unexpected; }
            return PairMatcherArr[0];
        }
        // Reached when the walk ends without finding a CursorBase, so a missing cursor raises an
        // Error instead of returning null.
        throw new Error();
    }

    public boolean isDetached() {
        Expression ck = this.contentModel;
        if (ck instanceof OrNode) {
            BinaryExpression on = (OrNode) ck;
            // one of the two branches has to be the empty group
            if(on.left != emptyGroup && on.right != emptyGroup) {
                throw new Error();
            }
            return true;
        }

        // The only other valid state is the chosen one, in which the content model is
        // substitutions itself, so setChosen(true) makes this return false.
        if (ck != this.substitutions) {
            throw new Error();
        }
        return false;
    }

    public boolean hasFlagOne() {
        return (this.flags & FLAG_ONE) != 0;
    }
    public boolean hasFlagFour() {
        return (this.flags & FLAG_FOUR) != 0;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
        // This gives the unchosen OrNode branch the scope's content through emptyGroup.
        this.emptyGroup.contentModel = scope;
    }
    @Override
    public boolean isComplete() {
        // A node without a scope is never complete, whatever the superclass reports.
        return super.isComplete() && this.scope != null;
    }
    public final String getName() {
        return this.choice.name;
    }

    public AndNode.Scope getScope() {
        return this.scope;
    }
}
