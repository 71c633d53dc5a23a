/*
 * Default ParentType visitor that walks a node tree by dispatching itself into children. Two-child
 * nodes (OrNode, AndNode, PageRecord and whatever accept receives) visit first and then second.
 * Single-child nodes forward to one field. Marker, Binding2 and the void hooks do nothing, which
 * ends the descent there. Subclasses override the visits they need and call visitChildren or super
 * to keep walking.
 */
package app.ZenmeVik.model.impl.ast.nodes.expr;

import app.ZenmeVik.model.impl.ast.nodes.AbstractGroup;
import app.ZenmeVik.model.impl.ast.nodes.AbstractMatcher;
import app.ZenmeVik.model.impl.ast.nodes.AndNode;
import app.ZenmeVik.model.impl.ast.nodes.BinaryNode;
import app.ZenmeVik.model.impl.ast.nodes.Binding2;
import app.ZenmeVik.model.impl.ast.nodes.Block;
import app.ZenmeVik.model.impl.ast.nodes.ChainedFilter;
import app.ZenmeVik.model.impl.ast.nodes.ItemId;
import app.ZenmeVik.model.impl.ast.nodes.ItemKey;
import app.ZenmeVik.model.impl.ast.nodes.Leaf;
import app.ZenmeVik.model.impl.ast.nodes.Marker;
import app.ZenmeVik.model.impl.ast.nodes.OrNode;
import app.ZenmeVik.model.impl.ast.nodes.PageRecord;
import app.ZenmeVik.model.impl.ast.nodes.ParentType;
import app.ZenmeVik.model.impl.ast.nodes.VisitableNode2;

public abstract class BaseVisitor implements ParentType {
    @Override
    public void accept(VisitableNode2 visitableNode2) {
        visitChildren(visitableNode2);
    }

    @Override
    public void visit(Block block) {
        // Block forwards to its second child, unlike the other single-child nodes, which use
        // first.
        block.second.dispatch(this);
    }

    @Override
    public void visit(ItemId itemId) {
        itemId.first.dispatch(this);
    }

    @Override
    public void visit(OrNode orNode) {
        visitChildren(orNode);
    }

    @Override
    public void visitVoidA() {

    }

    @Override
    public void visitEmpty() {

    }

    @Override
    public void visit(Marker marker) {

    }

    @Override
    public void visit(ItemKey itemKey) {
        itemKey.first.dispatch(this);
    }

    @Override
    public void visit(ChainedFilter chainedFilter) {
        chainedFilter.first.dispatch(this);
    }

    @Override
    public void visit(AbstractMatcher abstractMatcher) {
        abstractMatcher.first.dispatch(this);
    }

    @Override
    public void visit(AbstractGroup abstractGroup) {
        abstractGroup.first.dispatch(this);
    }

    /**
     * Binding2 is a stopping point for this walker: nothing beneath it is visited unless a
     * subclass overrides this.
     */
    @Override
    public void visit(Binding2 binding2) {

    }

    /**
     * The first subtree is fully visited before the second, which matters to subclasses that
     * collect state in order.
     */
    public void visitChildren(BinaryNode binaryNode) {
        binaryNode.first.dispatch(this);
        binaryNode.second.dispatch(this);
    }

    @Override
    public void visit(AndNode andNode) {
        visitChildren(andNode);
    }

    @Override
    public void visitVoidB() {

    }

    @Override
    public void visit(Leaf leaf) {
        leaf.first.dispatch(this);
    }

    @Override
    public void visit(PageRecord pageRecord) {
        visitChildren(pageRecord);
    }
}
