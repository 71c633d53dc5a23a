/*
 * Walks a node tree with a boolean visitor and checks that each AndNode and Element it reaches
 * has, as its origin, the root given to the constructor. Nodes with two children are visited left
 * then right, and nodes with one child are visited through left. A false result short-circuits, so
 * the walk stops at the first mismatch. While an AndNode's left child is visited, that AndNode
 * stays on the path stack, and recordCycle copies the stack plus the mismatching node into groups.
 */
package app.ZenmeVik.visitor.Context2.CycleChecker.OrNode.ItemId.AndNode.PageRecord;

import java.util.Stack;

import app.ZenmeVik.visitor.Context2.CycleChecker.node.AbstractMatcher;
import app.ZenmeVik.visitor.Context2.CycleChecker.node.ChainedFilter;
import app.ZenmeVik.visitor.Context2.CycleChecker.node.ItemKey;
import app.ZenmeVik.visitor.Context2.CycleChecker.node.GraphWalk;
import app.ZenmeVik.visitor.Context2.CycleChecker.node.visit.AndNode;
import app.ZenmeVik.visitor.Context2.CycleChecker.node.visit.CacheDescriptor;
import app.ZenmeVik.visitor.Context2.CycleChecker.node.visit.Base;
import app.ZenmeVik.visitor.Context2.CycleChecker.node.visit.Context2;
import app.ZenmeVik.visitor.Context2.CycleChecker.node.visit.Element;
import app.ZenmeVik.visitor.Context2.CycleChecker.node.visit.Visitor;
import app.ZenmeVik.visitor.Context2.CycleChecker.node.Leaf;
import app.ZenmeVik.visitor.Context2.CycleChecker.node.AbstractGroup;
import app.ZenmeVik.visitor.Context2.CycleChecker.node.Binding2;
import app.ZenmeVik.visitor.Context2.CycleChecker.node.OrNode;
import app.ZenmeVik.visitor.Context2.CycleChecker.node.VisitableNode2;
import app.ZenmeVik.visitor.Context2.CycleChecker.node.ItemId;
import app.ZenmeVik.visitor.Context2.CycleChecker.node.PageRecord;

public final class CycleChecker implements CacheDescriptor {

    // Used for cycle detection, as visiting nested groups temporarily descends.
    private final Stack path = new Stack();
    private final Base root;
    /**
     * Stays null until a mismatch is found. It then runs from the outermost AndNode on the path
     * down to the mismatching node.
     */
    public AbstractGroup[] groups = null;


    public CycleChecker(Base root) {
        this.root = root;
    }


    // Stores the current path followed by the group that left the root.
    private void recordCycle(AbstractGroup g) {
        // The array has one slot more than the path so the node that failed fits last. For
        // example, with two AndNodes on the path, slots 0 and 1 get them bottom-to-top and slot 2
        // gets g.
        groups = new AbstractGroup[path.size() + 1];
        path.toArray(groups);
        groups[groups.length -1] = g;
    }


    @Override
    public boolean visitAndNode(AndNode g) {
        // The origin is compared by identity, and the check runs before the push, so a failing
        // AndNode appears only once, in the final slot.
        if (g.origin != root) {
            recordCycle(g);
            return false;
        }
        // The pop after the visit keeps the stack limited to current ancestors. On failure groups
        // has already been copied, so popping loses nothing.
        path.push(g);
        boolean r = g.left.accept(this);
        path.pop();

        return r;
    }

    @Override
    public boolean visitAbstractGroup(AbstractGroup g) { throw new Error();}

    @Override
    public boolean visitVisitable(VisitableNode2 g) {
        // Because of &&, the right child is visited only if the left one passed.
        boolean r = g.left.accept(this) && g.right.accept(this);
        return r;
    }


    @Override
    public boolean visitElement(Element e) {
        if (e.origin == root) return true;
        recordCycle(e);
        return false;
    }


    /**
     * Like several other kinds here, ItemId throws Error, which aborts the whole walk instead of
     * returning false.
     */
    @Override
    public boolean visitItemId(ItemId n) { throw new Error(); }
    @Override
    public boolean visitVisitor(Visitor v) {
        throw new Error();
    }


    @Override
    public boolean visitOrNode(OrNode g) {
        return g.left.accept(this) && g.right.accept(this);
    }


    @Override
    public boolean visitItemKey(ItemKey g) {
        return g.left.accept(this);
    }
    @Override
    public boolean visitAbstractMatcher(AbstractMatcher g) {
        return g.left.accept(this);
    }
    @Override
    public boolean visitNodeAndNode(app.ZenmeVik.visitor.Context2.CycleChecker.node.AndNode g) {
        throw new Error();}
    @Override
    public boolean visitLeaf(Leaf g) {
        boolean r = g.left.accept(this);
        return r;
    }
    @Override
    public boolean visitPageRecord(PageRecord pr) {
        throw new Error();
    }


    @Override
    public boolean visitContext2(Context2 g) {throw new Error();}
    /**
     * These remaining kinds pass unconditionally and are not descended into.
     */
    @Override
    public boolean visitCycleChecker(app.ZenmeVik.visitor.Context2.CycleChecker.node.CycleChecker g) {return true;}
    @Override
    public boolean visitRoot() {return true;}
    @Override
    public boolean visitBinding2(Binding2 a) {
        return true;
    }
    @Override
    public boolean visitGraphWalk(GraphWalk a) {return true;}
    @Override
    public boolean visitChainedFilter(ChainedFilter a) {return true;}
    @Override
    public boolean visitTerminal() {return true;}
    @Override
    public boolean visitFinal() {return true;}
}
