/*
 * Holds one named set of node catalogs and adds itself to an evaluator's registry when
 * constructed. Six of the catalogs extend CatalogEntry and override create so that each catalog
 * builds entries of one node type from a string id. Their typed get and put cast what the base
 * returns. The catalogs are non-static inner classes, which lets ElementSpecCatalog and OrNode
 * pass the owning ChoiceNode into each node they build. CacheDescriptorMap is different: callers
 * pass in ready-made CacheDescriptor values, and it stores them in a plain map.
 */
package app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.ZenmeVik.Node2.support.CycleChecker.Alternative.CatalogEntry;
import app.ZenmeVik.Node2.support.CycleChecker.Alternative.AbstractGroup;

public class ChoiceNode implements Serializable {
    private static final long serialVersionUID = 1;
    public static final String XSI_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";
    public app.ZenmeVik.Node2.support.CycleChecker.Alternative.Registry registry;
    public final GraphWalk graphWalk = new GraphWalk();
    public final ElementSpecCatalog alternative = new ElementSpecCatalog();
    public final AlternativeCatalog cycleChecker = new AlternativeCatalog();
    public final Node2 node2 = new Node2();
    public final OrNode orNode = new OrNode();
    public final CollectorCatalog elementSpec = new CollectorCatalog();
    public final CacheDescriptorMap andNode = new CacheDescriptorMap();
    public final app.ZenmeVik.Node2.support.CycleChecker.Alternative.support support;
    public final String name;

    // Registers this node with the evaluator under its name.
    public ChoiceNode(String name, Evaluator evaluator) {
        // Field initializers have already built every catalog by this point, and support and name
        // are set before the put, so anything that reads the registry entry sees a node with all
        // of them assigned.
        this.support = evaluator.support;
        this.name = name;
        evaluator.registry.put(name, this);
    }

    /**
     * Builds entries from the id alone, with no link back to this ChoiceNode.
     */
    public final class GraphWalk extends CatalogEntry {
        @Override
        protected AbstractGroup create(String str) {
            return new CursorState(str);
        }

        /**
         * The cast holds only while every entry in this catalog is a CursorState, as create makes
         * them; an entry of another type would throw ClassCastException here.
         */
        public CursorState get(String id) {
            return (CursorState) super.get(id);
        }

        public CursorState put(String id) {
            return (CursorState) super.put(id);
        }
    }

    public final class ElementSpecCatalog extends CatalogEntry {
        @Override
        protected AbstractGroup create(String str) {
            // Passing ChoiceNode.this ties each ElementSpec to the ChoiceNode that owns this
            // catalog, which only a non-static inner class can reach.
            return new app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.ElementSpec(ChoiceNode.this,
                    str);
        }

        public app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.ElementSpec get(String id) {
            return (app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.ElementSpec) super.get(id);
        }

        public app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.ElementSpec put(String id) {
            return (app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.ElementSpec) super.put(id);
        }
    }

    public final class AlternativeCatalog extends CatalogEntry {
        @Override
        protected AbstractGroup create(String str) {
            return new app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.Alternative(str);
        }

        public app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.Alternative get(String id) {
            return (app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.Alternative) super.get(id);
        }

        public app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.Alternative put(String id) {
            return (app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.Alternative) super.put(id);
        }
    }

    public final class Node2 extends CatalogEntry {
        @Override
        protected AbstractGroup create(String str) {
            return new app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.CycleChecker(str);
        }

        public app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.CycleChecker get(String id) {
            return (app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.CycleChecker) super.get(id);
        }

        public app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.CycleChecker put(String id) {
            return (app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.CycleChecker) super.put(id);
        }
    }

    public final class OrNode extends CatalogEntry {
        @Override
        protected AbstractGroup create(String str) {
            // Although this catalog's class is OrNode, it builds AndNode instances, each bound to
            // the owning ChoiceNode.
            return new app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.AndNode(ChoiceNode.this,
                    str);
        }

        public app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.AndNode get(String id) {
            return (app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.AndNode) super.get(id);
        }

        public app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.AndNode put(String id) {
            return (app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes.AndNode) super.put(id);
        }
    }

    public final class CollectorCatalog extends CatalogEntry {
        @Override
        protected AbstractGroup create(String str) {
            return new Collector(str);
        }

        public Collector get(String id) {
            return (Collector) super.get(id);
        }

        public Collector put(String id) {
            return (Collector) super.put(id);
        }
    }

    /**
     * There is no create hook here, so no entry exists until a caller puts one in.
     */
    public final class CacheDescriptorMap implements Serializable {
        private final Map entries = new HashMap();

        public CacheDescriptor get(String id) {
            // An id that was never put returns null.
            return (CacheDescriptor) this.entries.get(id);
        }

        public void put(String id, CacheDescriptor flags) {
            // A second put with the same id replaces the earlier CacheDescriptor.
            this.entries.put(id, flags);
        }
    }
}
