/*
 * Answers each visit by handing itself to a matcher stored on the visited object and returning
 * that matcher's verdict. Four kinds (VisitableNode2, OrNode, AndNode, PageRecord) check the
 * primary matcher and then the fallback matcher. Visitor uses only its fallback matcher, and the
 * other matcher-backed kinds use only their primary one. Binding2 and TimeRange are rejected
 * outright.
 */
package app.ZenmeVik.Node2.nodes.visitor.model.impl;

import app.ZenmeVik.Node2.nodes.visitor.model.AbstractMatcher;
import app.ZenmeVik.Node2.nodes.visitor.model.ChainedFilter;
import app.ZenmeVik.Node2.nodes.visitor.model.ItemKey;
import app.ZenmeVik.Node2.nodes.visitor.model.Leaf;
import app.ZenmeVik.Node2.nodes.visitor.model.AbstractGroup;
import app.ZenmeVik.Node2.nodes.visitor.model.Binding2;
import app.ZenmeVik.Node2.nodes.visitor.model.VisitableNode2;
import app.ZenmeVik.Node2.nodes.visitor.model.ItemId;
import app.ZenmeVik.Node2.nodes.visitor.model.CursorState;
import app.ZenmeVik.Node2.nodes.visitor.model.PageRecord;
import app.ZenmeVik.Node2.nodes.visitor.model.Visitor;
import app.ZenmeVik.Node2.nodes.visitor.model.OrNode;
import app.ZenmeVik.Node2.nodes.visitor.model.AndNode;
import app.ZenmeVik.Node2.nodes.visitor.model.TimeRange;

public abstract class Node2 implements CursorState {

    @Override
    public boolean visit(Visitor visitor) {
        // A Visitor is judged by its fallback matcher alone, with no primary matcher consulted.
        return visitor.fallbackMatcher.accept(this);
    }

    @Override
    public boolean visit(VisitableNode2 visitableNode) {
        // The || short-circuits, so the fallback matcher runs only when the primary matcher
        // returns false. If the primary accepts, the result is true and the fallback is never
        // called.
        return visitableNode.matcher.accept(this)
                || visitableNode.fallbackMatcher.accept(this);
    }

    @Override
    public boolean visit(ItemId itemId) {
        return itemId.matcher.accept(this);
    }

    @Override
    public boolean visit(OrNode orNode) {
        return orNode.matcher.accept(this)
                || orNode.fallbackMatcher.accept(this);
    }

    @Override
    public boolean visit(ItemKey itemKey) {
        return itemKey.matcher.accept(this);
    }

    @Override
    public boolean visit(ChainedFilter chainedFilter) {
        return chainedFilter.matcher.accept(this);
    }

    @Override
    public boolean visit(AbstractMatcher abstractMatcher) {
        return abstractMatcher.matcher.accept(this);
    }

    @Override
    public boolean visit(AbstractGroup abstractGroup) {
        return abstractGroup.matcher.accept(this);
    }

    @Override
    public boolean visit(AndNode andNode) {
        return andNode.matcher.accept(this)
                || andNode.fallbackMatcher.accept(this);
    }

    @Override
    public boolean visit(Leaf leaf) {
        return leaf.matcher.accept(this);
    }

    @Override
    public boolean visit(PageRecord pageRecord) {
        return pageRecord.matcher.accept(this)
                || pageRecord.fallbackMatcher.accept(this);
    }

    /**
     * isEmpty, isRoot and isLeaf all report false. A concrete subclass that needs a different
     * answer overrides them.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean visit(Binding2 binding2) {
        // A Binding2 is rejected without calling any matcher. TimeRange below is handled the same
        // way.
        return false;
    }

    @Override
    public boolean visit(TimeRange timeRange) {
        return false;
    }

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public boolean isLeaf() {
        return false;
    }
}
