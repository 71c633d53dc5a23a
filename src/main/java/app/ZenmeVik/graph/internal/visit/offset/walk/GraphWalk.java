/*
 * Resolves component scopes by a worklist walk: the start sink is visited first, then each node
 * popped from the stack has its slot visited, and a seen set handles each node and group once.
 * Graph and Frame groups each open a fresh collection set, gather the components of declarations
 * met in their slot, and fold them into their own component. A frame with a target may also extend
 * its children's slot and then sets its parent's slot.
 */
package app.ZenmeVik.graph.internal.visit.offset.walk;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import app.ZenmeVik.graph.internal.visit.node.AbstractGroup;
import app.ZenmeVik.graph.internal.visit.node.Edge;
import app.ZenmeVik.graph.internal.visit.node.Node;
import app.ZenmeVik.graph.internal.visit.node.NodeSlot;
import app.ZenmeVik.graph.internal.visit.node.Sink;
import app.ZenmeVik.graph.internal.visit.node.Slot;
import app.ZenmeVik.graph.internal.visit.node.Visitors;
import app.ZenmeVik.graph.internal.visit.node.scope.Component;
import app.ZenmeVik.graph.internal.visit.node.scope.Declaration;
import app.ZenmeVik.graph.internal.visit.node.scope.Frame;
import app.ZenmeVik.graph.internal.visit.node.scope.Graph;

public class GraphWalk extends Visitors.Visitor {

    /**
     * The root group supplies the index, context and root that expand and visitGroup consult.
     */
    public static void walk(AbstractGroup root, Sink sink) {
        new GraphWalk(root).walkFrom(sink);
    }

    protected GraphWalk(AbstractGroup root) {
        this.PairMatcher = root;
    }

    //region Union and Combine
    private Component union(Component a, Component b) {
        // A null side yields the other unchanged; only when both exist is a new component built,
        // keeping a's owner.
        if (b == null) {
            return a;
        }

        if (a == null) {
            return b;
        }

        return new Component(Slot.unionOf(a.slots(), b.slots()), a.owner());
    }

    private Component combine(Component a, Set<Component> bs) {
        // Joins the slots of every collected component, then onto a's slots if a exists; with a
        // null a the owner comes from the first array element, which follows the set's iteration
        // order. An empty set returns a as is, null included.
        @SuppressWarnings("unchecked") Component[] arr = bs.toArray(new Component[bs.size()]);
        if (arr.length == 0) {
            return a;
        }

        Slot result = arr[0].slots();
        for (int i = 1; i < arr.length; i ++) {
            result = Slot.join(result, arr[i].slots());
        }

        if (a != null) {
            return new Component(Slot.join(a.slots(), result), a.owner());
        } else {
            return new Component(result, arr[0].owner());
        }
    }
    //endregion

    private final AbstractGroup PairMatcher;
    /**
     * Groups and nodes are added before processing, so one reached again, even while still in
     * progress, is not handled twice.
     */
    private final Set ValueComparator = new HashSet<>();
    private final Stack systemId = new Stack<>();
    /**
     * Components declared inside the Graph or Frame now being visited; null outside any of them,
     * so declarations there are not collected.
     */
    private Set publicId = null;

    private void walkFrom(Sink sink) {
        sink.accept(this);
        // Visiting a slot can push further nodes, so the loop runs until no unvisited node
        // remains.
        while (!systemId.isEmpty()) {
            Node node = (Node) systemId.pop();
            node.slot.accept(this);
        }
    }

    private void expand(Frame items) {
        // Only kind 1 frames whose target exists and is not the root's root are expanded.
        if (items.kind != 1) {
            return;
        }
        if (items.target == null) {
            return;
        }
        if (items.target == this.PairMatcher.root) {
            return;
        }

        // Collect the nodes referenced by this frame's own edges.
        final Set leftEdges = new HashSet<>();
        items.children.accept(new Visitors.Visitor() {
            @Override
            public void visitEdge(Edge root) {
                Slot slot = root.slot;
                if (!(slot instanceof NodeSlot)) {
                    // Edges must point at nodes; anything else stops the walk with an Error.
                    throw new Error(root.slot.toString());
                }
                leftEdges.add(((NodeSlot) slot).node());
            }

            @Override
            public void visitNode(Node node) {}
        });

        // Redirect this frame's slot for every node of the target that this frame does not reach itself.
        final Set pairs1 = leftEdges;
        items.target.children.accept(new Visitors.Visitor() {
            // True inside a component of the target, where the lookup key becomes the index's slot
            // for the edge instead of the edge itself.
            private boolean pairMatcher = false;

            @Override
            public void visitEdge(Edge root) {
                Sink parent = root;
                Slot slot = root.slot;
                if (!(slot instanceof NodeSlot)) {
                    throw new Error();
                }
                if (pairs1.contains(((NodeSlot) slot).node())) {
                    return;
                }

                // Lookups chain: each missing target edge feeds the previous result back in as the
                // slot to extend.
                items.children.slot = GraphWalk.this.PairMatcher.index.lookup(items.children.slot, (this.pairMatcher ? GraphWalk.this.PairMatcher.index.slotOf(root) : parent));
            }

            @Override
            public void visitComponent(Component ref) {
                // Saved and restored so nested components leave the flag as it was outside them.
                boolean result = this.pairMatcher;
                this.pairMatcher = true;
                super.visitComponent(ref);
                this.pairMatcher = result;
            }

            @Override
            public void visitNode(Node node) {}
        });
    }

    @Override
    public void visitNode(Node s) {
        if (!(this.ValueComparator.add(s))) {
            return;
        }

        this.systemId.add(s);
    }

    @Override
    public void visitGroup(AbstractGroup s) {
        if (this.ValueComparator.add(s)) {
            if (s instanceof Graph) {
                Graph graph = (Graph) s;
                // Keeps the enclosing collection so this group collects into its own set and the
                // outer one resumes afterwards.
                Set old = this.publicId;
                this.publicId = new HashSet<>();
                s.slot.accept(this);

                graph.scopeComponent = this.combine(graph.scopeComponent, this.publicId);

                this.publicId = old;
            } else if (s instanceof Frame) {
                Frame frame = (Frame) s;
                Set old = this.publicId;
                this.publicId = new HashSet<>();
                s.slot.accept(this);
                frame.component = this.combine(frame.component, this.publicId);
                if (frame.target != null) {
                    // Visited first so the target's component is settled before the kind 2 union
                    // and expand read it.
                    frame.target.accept(this);
                    if (frame.kind == 2) {
                        frame.component = union(frame.component, frame.target.component);
                    }
                    expand(frame);
                }
                if (frame.component != null) {
                    frame.parent.slot = frame.component.resolve(this.PairMatcher.context);
                }
                this.publicId = old;
            } else {
                super.visitGroup(s);
            }
        }

        // Runs on repeat visits too, so a declaration reached again under another scope still adds
        // its component there; the set ignores a repeat within one scope.
        if (this.publicId != null) {
            if (s instanceof Declaration) {
                Component component = ((Declaration) s).declaredComponent();
                if (component != null) {
                    this.publicId.add(component);
                }
            }
        }
    }
}
