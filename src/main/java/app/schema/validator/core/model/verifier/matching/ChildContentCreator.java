/*
 * Walks a grammar expression for one start tag and returns a pair of expressions. Every visitor
 * callback writes its outcome into the shared previous and current fields. Leaf-like nodes set
 * both to NIL. Each ElementNode reached through join sets previous to its visitor applied to
 * pairMatcher and current to EMPTY. Combinator nodes visit one child, save its pair in locals
 * before the next child overwrites the fields, and then merge the pairs through pairMatcher. Each
 * element found is recorded once in entries. When exactly one was found, the pair is cacheable,
 * and fetch keeps such results on the expression's data as a MatchCache keyed by the tag's two
 * fields.
 */
package app.schema.validator.core.model.verifier.matching;

import app.schema.validator.core.model.grammar.NameMatcher;
import app.schema.validator.core.model.grammar.ItemKey;
import app.schema.validator.core.model.grammar.ProxyNode;
import app.schema.validator.core.model.grammar.AbstractGroup;
import app.schema.validator.core.model.grammar.Binding;
import app.schema.validator.core.model.grammar.VisitableNode;

public class ChildContentCreator
        implements app.schema.validator.core.model.grammar.ExpressionVisitor {

    protected final app.schema.validator.core.model.grammar.PairMatcher pairMatcher;
    /**
     * When true, join skips elements whose name matcher rejects the tag; fetch always sets it to
     * true.
     */
    private boolean ordered;
    /**
     * Result slot written by every visit method and read by the caller; NIL here means nothing
     * matched.
     */
    private app.schema.validator.core.model.grammar.Expression previous;

    private app.schema.validator.core.model.util.StartTag comparator;
    /**
     * Set to true only by visitBranch and cleared by resume, so it tells whether a Branch was
     * reached in the last walk.
     */
    private boolean done;
    /**
     * Second result slot; resume replaces it with null when the walk did not find exactly one
     * element.
     */
    private app.schema.validator.core.model.grammar.Expression current;
    protected ChildContentCreator(app.schema.validator.core.model.grammar.PairMatcher helper) {
        pairMatcher = helper;
    }

    /**
     * Number of live slots at the front of entries; slots past it may hold stale nodes unless
     * Settings.resetEntries clears them.
     */
    private int count;
    public final int size(){
        return count;
    }
    /**
     * Starts with room for 4 and doubles in join when full, so a fifth distinct element grows it
     * to 8.
     */
    private app.schema.validator.core.model.grammar.ElementNode[] entries = new app.schema.validator.core.model.grammar.ElementNode[4];

    public final app.schema.validator.core.model.grammar.ElementNode [] getEntries() {
        return entries;
    }
    /**
     * Starts a fresh walk, whereas resume keeps the entries already collected.
     */
    public Node2 begin(app.schema.validator.core.model.grammar.Expression x, app.schema.validator.core.model.util.StartTag comparatorArg, boolean z){
        if( app.schema.validator.core.model.runtime.config.Settings.resetEntries ) {
            for (int i = 0; i < entries.length; i++) {
                entries[i] = null;
            }
        }
        // Resetting count is what makes earlier elements invisible to the duplicate check in join.
        count = 0;
        return resume(x, comparatorArg, z);
    }

    @Override
    public void visitTree(app.schema.validator.core.model.grammar.TreeNode tree) {
        previous = current = app.schema.validator.core.model.grammar.Expression.NIL;

    }

    @Override
    public void visitVisitable(VisitableNode visitableNode) {
        visitableNode.visitor.accept(this);

        // The exit part is joined onto current before we know whether the first part can be
        // skipped.
        current = pairMatcher.joinBinding(current, visitableNode.exitVisitor);
        // Only when the first part can be empty does the exit part also get a chance to match the
        // tag directly.
        if( ! visitableNode.visitor.isEmpty() ) return;

        // Saved because visiting the exit part overwrites previous and current.
        app.schema.validator.core.model.grammar.Expression node1 = previous;
        app.schema.validator.core.model.grammar.Expression node2 = current;

        visitableNode.exitVisitor.accept(this);

        app.schema.validator.core.model.grammar.Expression node3 = previous;
        app.schema.validator.core.model.grammar.Expression node4 = app.schema.validator.core.model.grammar.Expression.NIL;

        if( node3 == node4 ) { // second part matched nothing: keep the first part's result
            previous = node1;
            current = node2;
        } else if( node1 == node4 ) { // first part matched nothing: keep the second part's result
        } else {
            // Both parts matched, so each field becomes the alternative of the two results.
            previous = pairMatcher.either(node3, node1);
            current = pairMatcher.either(node2, current);
        }
    }

    @Override
    public void visitLeaf(app.schema.validator.core.model.grammar.LeafNode marker) {
        previous = current = app.schema.validator.core.model.grammar.Expression.NIL;

    }

    @Override
    public void visitEmpty() {
        previous = current = app.schema.validator.core.model.grammar.Expression.NIL;
    }

    @Override
    public void visitChoice(app.schema.validator.core.model.grammar.ChoiceNode choice) {
        // Both branches are always visited and merged with either, even when one yields NIL.
        choice.visitor.accept(this);

        app.schema.validator.core.model.grammar.Expression node1 = previous;
        app.schema.validator.core.model.grammar.Expression node2 = current;
        choice.exitVisitor.accept(this);
        previous = pairMatcher.either(previous, node1);
        current = pairMatcher.either(current, node2);
    }

    @Override
    public void visitBinding2(Binding binding2) {
        previous = current = app.schema.validator.core.model.grammar.Expression.NIL;
    }

    @Override
    public void visitItemKey(ItemKey itemKey) {
        itemKey.visitor.accept(this);
        // The key derived from the inner node is bound onto the continuation, not onto the
        // content.
        current = pairMatcher.joinBinding(current, pairMatcher.keyOf(itemKey.visitor));
    }

    @Override
    public void visitData(app.schema.validator.core.model.grammar.DataNode data) {
        previous = current = app.schema.validator.core.model.grammar.Expression.NIL;
    }

    @Override
    public void join(app.schema.validator.core.model.grammar.ElementNode comparatorArg2){
        if( ordered ) {
            NameMatcher k1 = comparatorArg2.getNameMatcher();
            app.schema.validator.core.model.util.StartTag k2 = comparator;
            // The tag's pairMatcher and comparator fields are passed to the element's name
            // matcher; a mismatch yields NIL.
            if( ! k1.compare(k2.pairMatcher, k2.comparator) ) {
                previous = current = app.schema.validator.core.model.grammar.Expression.NIL;
                return;
            }
        }
        // Linear duplicate check: an element met again gives the same pair but is not counted
        // twice, so count stays 1 for a single element reached by two paths.
        for( int i = 0; i < count; i++ ) {
            if( entries[i] == comparatorArg2 ) {
                previous = comparatorArg2.visitor.apply(pairMatcher);
                current = app.schema.validator.core.model.grammar.Expression.EMPTY;
                return;
            }
        }

        if( count == entries.length ) {
            app.schema.validator.core.model.grammar.ElementNode[] es = new app.schema.validator.core.model.grammar.ElementNode[ entries.length * 2];
            System.arraycopy(entries, 0, es, 0, entries.length);
            entries = es;
        }
        // Post-increment stores at the old count, then grows it; the check above guarantees the
        // slot exists.
        entries[ count++ ] = comparatorArg2;
        previous = comparatorArg2.visitor.apply(pairMatcher);
        current = app.schema.validator.core.model.grammar.Expression.EMPTY;
    }

    public final boolean isDone() {
        return done;
    }
    public Node2 fetch(app.schema.validator.core.model.grammar.Expression x, app.schema.validator.core.model.util.StartTag comparatorArg){
        Object data = x.data;
        app.schema.validator.core.model.util.NamePair k1;
        if( data != null ) {
            MatchCache cache = (MatchCache)data;
            k1 = new app.schema.validator.core.model.util.NamePair(comparatorArg.pairMatcher, comparatorArg.comparator);
            // Keyed by a NamePair built from the same two tag fields that join compares in ordered
            // mode.
            MatchCache.Slot slot = (MatchCache.Slot)cache.entries.get(k1);
            if( slot != null )  {
                // A hit restores the single-element state of entries and count without walking the
                // expression.
                count = 1;
                app.schema.validator.core.model.grammar.ElementNode element = entries[0] = slot.element;
                return new Node2(element.visitor.apply(pairMatcher), slot.continuation);
            }
        } else {
            k1 = null;
        }

        // Cache miss, or the expression has no cache yet: do a full ordered walk.
        Node2 r = begin(x, comparatorArg, true);
        if( count == 1 ) { // cacheable
            MatchCache cache = (MatchCache)x.data;
            if( cache == null ) x.data = cache = new MatchCache();
            // The stored continuation is r.comparator, which resume left non-null because count is
            // 1; k1 is reused when it was already built.
            cache.entries.put(k1==null? new app.schema.validator.core.model.util.NamePair(comparatorArg.pairMatcher, comparatorArg.comparator): k1, new MatchCache.Slot(entries[0], r.comparator));
        }
        return r;
    }

    @Override
    public void visitWrapped(app.schema.validator.core.model.grammar.WrappedNode wrapped) {
        // Only current is wrapped; previous from the inner node passes through unchanged.
        wrapped.visitor.accept(this);
        current = pairMatcher.wrap(current);
    }

    @Override
    public void visitAbstractGroup(AbstractGroup group) {
        group.visitor.accept(this);
    }

    @Override
    public void visitBranch(app.schema.validator.core.model.grammar.Branch branch) {
        // Recorded before the children are visited, so it is set even if both sides come back NIL.
        done = true;
        branch.visitor.accept(this);

        app.schema.validator.core.model.grammar.Expression node1 = previous;
        app.schema.validator.core.model.grammar.Expression node2 = current;
        branch.exitVisitor.accept(this);
        previous = pairMatcher.combine(previous, node1);
        current = pairMatcher.combine(current, node2);
    }

    @Override
    public void visitProxy(ProxyNode proxy) {
        proxy.visitor.accept(this);
    }

    @Override
    public void visitEdge(app.schema.validator.core.model.grammar.Edge edge) {
        edge.visitor.accept(this);
        app.schema.validator.core.model.grammar.Expression node1 = previous;
        app.schema.validator.core.model.grammar.Expression node2 = app.schema.validator.core.model.grammar.Expression.NIL;
        // When the first part matched nothing, the exit part's result stands and only its current
        // is merged with the edge's visitor.
        if( node1 == node2 ) {
            edge.exitVisitor.accept(this);
            current = pairMatcher.mergeEdge(current, edge.visitor);
            return;
        }
        app.schema.validator.core.model.grammar.Expression node3 = current;
        edge.exitVisitor.accept(this);
        app.schema.validator.core.model.grammar.Expression node4 = previous;
        // When the exit part matched nothing, the first part's previous is restored, yet current
        // still comes from node3 merged with the exit visitor.
        if( node4 == node2 ) {
            previous = node1;
            current = pairMatcher.mergeEdge(node3, edge.exitVisitor);
            return;
        }
        // Both parts matched: previous is their alternative, while current always uses node3, the
        // first part's continuation.
        previous = pairMatcher.either(node4, node1);
        current = pairMatcher.mergeEdge(node3, edge.exitVisitor);
    }

    @Override
    public void reset() {
        previous = current = app.schema.validator.core.model.grammar.Expression.NIL;
    }

    /**
     * Keeps entries and count, so elements found by earlier walks still count for deduplication
     * and the cacheable test.
     */
    public final Node2 resume(app.schema.validator.core.model.grammar.Expression x, app.schema.validator.core.model.util.StartTag y, boolean z) {
        done = false;
        comparator = y;
        ordered = z;
        x.accept( this );
        if( count != 1 ) current = null; // non cacheable
        return new Node2(previous, current);
    }
    @Override
    public void finish() {
        previous = current = app.schema.validator.core.model.grammar.Expression.NIL;
    }

    /**
     * Holds the pair from one walk: pairMatcher is the value of previous, and comparator is
     * current or null.
     */
    public static class Node2 {
        public final app.schema.validator.core.model.grammar.Expression pairMatcher;
        public final app.schema.validator.core.model.grammar.Expression comparator;
        public Node2(app.schema.validator.core.model.grammar.Expression node1, app.schema.validator.core.model.grammar.Expression node2) {
            this.pairMatcher = node1;
            this.comparator = node2;
        }
    }
}
