/*
 * Supplies no-op extension hooks: each receives a catalog entry, a context node and a value (a
 * binding, an AndNode or a list of OrTerms) and hands that value back, so a subclass can
 * substitute or filter it. The class keeps no state, so subclasses may override any subset
 * independently.
 */
package app.core.engine.model.transform;

import java.util.List;

import app.core.engine.model.Binding;
import app.core.engine.model.CacheKey;
import app.core.engine.model.CatalogEntry;
import app.core.engine.model.Node;
import app.core.engine.model.tree.CollectorNode;
import app.core.engine.model.tree.CollectorRef;
import app.core.engine.model.tree.OrNode;
import app.core.engine.model.tree.Scope;
import app.core.engine.model.tree.ValueNode;

// Every hook returns its last argument unchanged; subclasses override the ones they need.
public abstract class Collector {

	/**
	 * Takes the same arguments as bindKey; the two are separate hooks, so overriding one leaves
	 * the other passing its binding through.
	 */
	public Binding<?> bindEntry(CatalogEntry entry, CacheKey key, Node node, Binding<?> binding) {
		return binding;
	}

	public Binding<?> bindNode(CatalogEntry entry, Node node, Binding<?> binding) {
		return binding;
	}

	public Binding<?> bindScope(CatalogEntry entry, Scope scope, Node node, Binding<?> binding) {
		return binding;
	}

	public Binding<?> bindKey(CatalogEntry entry, CacheKey key, Node node, Binding<?> binding) {
		return binding;
	}

	public Binding<?> bindCollector(CatalogEntry entry, CollectorNode collector, Node node, Binding<?> binding) {
		return binding;
	}

	public Binding<?> bindOrNode(CatalogEntry entry, OrNode orNode, Node node, Binding<?> binding) {
		return binding;
	}

	public List<OrTerm> keepOrNodes(CatalogEntry entry, Node node, List<OrTerm> keep) {
		return keep;
	}

	public Binding<?> bindCollectorRef(CatalogEntry entry, CollectorRef collector, Node node, Binding<?> binding) {
		return binding;
	}

	public Binding<?> bindValue(CatalogEntry entry, ValueNode value, Node node, Binding<?> binding) {
		return binding;
	}

	/**
	 * The node precedes the value here and the result is an AndNode rather than a Binding.
	 */
	public AndNode bindAndNode(CatalogEntry entry, Node node, AndNode andNode) {
		return andNode;
	}

	public List<OrTerm> keepOrNodeList(CatalogEntry entry, Node node, List<OrTerm> keep) {
		return keep;
	}

}
