/*
 * Walks the children of one element spec during SAX parsing. On startElement it picks the spec's
 * chains, or, if there are none, its plain element nodes. It hands them to a child walk that is
 * registered with the walk context and receives the same start event. childMap records which chain
 * or spec stands behind each child element, so endChoice can map the chosen elements back to
 * filters and rebuild element as a CacheDescriptor. initCollector must run before startElement,
 * because both start paths and hasName read the context it stores.
 */
package app.ZenmeVik.xml.model.CycleChecker.ElementSpec.chain;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import app.ZenmeVik.xml.model.CycleChecker.chain.ChainedFilter;
import app.ZenmeVik.xml.model.CycleChecker.chain.CacheKey;
import app.ZenmeVik.xml.model.CycleChecker.Collector.collect.ChoiceNode;
import app.ZenmeVik.xml.model.CycleChecker.Collector.collect.CacheDescriptor;
import app.ZenmeVik.xml.model.CycleChecker.Collector.collect.ParentType;
import app.ZenmeVik.xml.model.CycleChecker.Collector.Collector;
import app.ZenmeVik.xml.model.CycleChecker.ElementSpec.xml.Chain;
import app.ZenmeVik.xml.model.CycleChecker.ElementSpec.xml.ElementSpec.ElementNode;
import app.ZenmeVik.xml.model.xml.xml.CycleChecker.Element;
import app.ZenmeVik.xml.model.xml.xml.CycleChecker.WalkContext;

class GraphWalk extends Collector
		implements app.ZenmeVik.xml.model.xml.xml.CycleChecker.GraphWalk {
	GraphWalk(ElementSpec element) {
		super(null, null);
		this.element = element;
	}

	protected WalkContext collector;
	protected final Map childMap = new HashMap();

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		super.startElement(namespaceURI, localName, qName, atts);
		// A choice node holds a single child, which is wrapped in a one-element array; a child
		// that is neither a Chain nor an ElementNode starts no child walk.
		if (element instanceof ChoiceNode) {
			if (((ChoiceNode) element).children instanceof Chain) {
				startChain(new Chain[] { (Chain) ((ChoiceNode) element).children },
						namespaceURI, localName, qName, atts);
			} else if (((ChoiceNode) element).children instanceof ElementNode) {
				startSpecs(
						new ElementNode[] { (ElementNode) ((ChoiceNode) element).children },
						namespaceURI, localName, qName, atts);
			}

		} else if (element instanceof CacheDescriptor) {
			CacheDescriptor cachedDescriptor = (CacheDescriptor) element;
			Vector chain = null;
			int j;

			// chains take precedence; plain elements are only walked when no chain is present
			for (j = 0; j < cachedDescriptor.children.length; j++) {
				if (cachedDescriptor.children[j] instanceof Chain) {
					if (chain == null) {
						chain = new Vector();
					}
					chain.add(cachedDescriptor.children[j]);
				}
			}

			if (chain != null) {
				Chain[] array = new Chain[chain.size()];

				chain.toArray(array);

				startChain(array, namespaceURI, localName, qName, atts);
				return;
			}

			for (j = 0; j < cachedDescriptor.children.length; j++) {
				if (cachedDescriptor.children[j] instanceof ElementNode) {
					if (chain == null) {
						chain = new Vector();
					}
					chain.add(cachedDescriptor.children[j]);
				}
			}
			if (chain != null) {
				ElementNode[] array = new ElementNode[chain
						.size()];
				chain.toArray(array);

				startSpecs(array, namespaceURI, localName, qName, atts);
			}

		} else {
			// Any spec other than a choice node or a cache descriptor cannot be walked here and
			// stops parsing with an Error.
			throw new Error();
		}
	}

	private String qName;
	private String localName;
	private Set names;
	private String uri;

	@Override
	public Element[] getChildren() {
		return ((ElementSpec) element).getChildNodes();
	}

	@Override
	public void endChoice(String namespaceURI, Element[] chosen)
			throws SAXException {
		ChainedFilter checkers[] = new ChainedFilter[chosen.length];

		for (int i = 0; i < chosen.length; i++) {
			checkers[i] = (ChainedFilter) childMap.get(chosen[i]);
			// Every chosen element must have been put into childMap by startSpecs or startChain;
			// an unknown element throws an Error.
			if (checkers[i] == null) {
				throw new Error();
			}
		}

		CacheKey keys[] = new CacheKey[checkers.length];

		for (int i = 0; i < keys.length; i++) {
			keys[i] = CacheKey.ANY;
		}

		// With nothing chosen the descriptor's own key is NONE, otherwise ANY; every per-filter
		// key is ANY.
		element = new CacheDescriptor((ParentType) root,
				checkers.length == 0 ? CacheKey.NONE : CacheKey.ANY, keys,
				checkers);

		// Uses the names saved by startSpecs or startChain, because endChoice receives only the
		// namespace URI.
		super.endElement(uri, localName, qName);
	}

	@Override
	public void initCollector(WalkContext items) {
		collector = items;
		// A CycleChecker is built over the same context at the same time, so both see one set of
		// entries.
		checker = new CycleChecker(items);
	}

	protected void startSpecs(ElementNode[] newSpecs, String namespaceURI,
			String localName, String qName, Attributes atts)
			throws SAXException {
		for (int i = 0; i < newSpecs.length; i++) {
			// Each spec is stored as both key and value here, whereas startChain keys each chain
			// by its checker element.
			childMap.put(newSpecs[i], newSpecs[i]);
		}
		SpecWalk children = new SpecWalk(newSpecs);
		// The child walk is registered with the context before it receives the start event.
		collector.getChildren(children);
		uri = namespaceURI;
		this.localName = localName;
		this.qName = qName;
		children.startElement(namespaceURI, localName, qName, atts);

	}

	@Override
	public boolean hasName(String matcher) {
		// The set is filled on the first call only, so entries added to the context later are not
		// seen.
		if (names == null) {
			// collected once from the context, then cached
			names = new HashSet();
			int len = collector.getCount();
			for (int i = 0; i < len; i++) {
				names.add(collector.getEntry(i).matcher);
			}
		}
		return names.contains(matcher);
	}

	protected void startChain(Chain[] chains, String namespaceURI,
			String localName, String qName, Attributes atts)
			throws SAXException {
		uri = namespaceURI;
		this.localName = localName;
		this.qName = qName;
		Element checkers[] = new Element[chains.length];

		for (int i = 0; i < chains.length; i++) {
			checkers[i] = chains[i].checker;
			childMap.put(checkers[i], chains[i]);
		}

		// If two chains share one checker, or childMap already held entries from an earlier start,
		// the size differs from the checker count. For example, two chains with one shared checker
		// leave one map entry against a length of 2, and this throws.
		if (childMap.size() != checkers.length)
			throw new Error();

		app.ZenmeVik.xml.model.xml.xml.CycleChecker.GraphWalk children;
		// The child walk comes from the collector found by namespace URI and is built over the
		// checker elements.
		children = collector.getCollector().hasName(namespaceURI).getChildren(namespaceURI, checkers);
		collector.getChildren(children);
		children.startElement(namespaceURI, localName, qName, atts);
	}


}
