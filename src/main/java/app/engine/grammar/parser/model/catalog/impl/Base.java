/*
 * Holds a named evaluator over a context, plus four catalogs of groups. Each catalog is an inner
 * class whose create builds its own group type, and whose find and search cast the results of the
 * base class's lookup and obtain to that type. Alternative and AndNode groups are given this
 * instance when built; Context2 and Node2 groups are not. A registry of cursor factories, filled
 * with two factories during construction, lets callers fetch a factory by name.
 */
package app.engine.grammar.parser.model.catalog.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.engine.grammar.parser.model.catalog.CacheKey;
import app.engine.grammar.parser.model.catalog.CatalogEntry;
import app.engine.grammar.parser.model.catalog.AbstractGroup;
import app.engine.grammar.parser.model.catalog.Context;
import app.engine.grammar.parser.model.catalog.Evaluator;
import app.engine.grammar.parser.model.grammar.spec.CursorFactory;

public class Base implements Evaluator {

	/**
	 * Rejects a null name with NullPointerException but accepts a null context. Field initializers
	 * have already run when this body starts, so cycleChecker exists before the two registrations
	 * below.
	 */
	public Base(Context context, String name) {
		Objects.requireNonNull(name);

		this.context = context;
		this.name = name;

		cycleChecker.register(NodeWalk.factory);
		cycleChecker.register(GraphWalk.factory);
	}

	public final class Alternatives extends CatalogEntry {

		/**
		 * Each group built here is handed Base.this, the enclosing evaluator.
		 */
		@Override
		protected AbstractGroup create(String name) {
			return new Alternative(name, Base.this);
		}

		public Alternative find(String name) {
			// Throws ClassCastException if the group stored under this name is not an Alternative.
			return (Alternative) super.lookup(name);
		}

		public Alternative search(String name) {
			return (Alternative) super.obtain(name);
		}

	}

	public final class OrNode extends CatalogEntry {

		@Override
		protected AbstractGroup create(String name) {
			return new AndNode(name, Base.this);
		}

		public AndNode find(String name) {
			return (AndNode) super.lookup(name);
		}

		public AndNode search(String name) {
			return (AndNode) super.obtain(name);
		}

	}

	public final class ElementSpec extends CatalogEntry {

		@Override
		protected AbstractGroup create(String name) {
			return new Context2(name);
		}

		public Context2 find(String name) {
			return (Context2) super.lookup(name);
		}

		public Context2 search(String name) {
			return (Context2) super.obtain(name);
		}

	}

	public final class Nodes extends CatalogEntry {

		@Override
		protected AbstractGroup create(String name) {
			return new Node2(name);
		}

		public Node2 find(String name) {
			return (Node2) super.lookup(name);
		}

		public Node2 search(String name) {
			return (Node2) super.obtain(name);
		}

	}

	// Registry of cursor factories, keyed by their names.
	public class CycleChecker {

		private final Map map = new HashMap<>();

		/**
		 * Returns null for a name that was never registered, as HashMap.get does.
		 */
		public CursorFactory lookup(String name) {
			return (CursorFactory) map.get(name);
		}

		/**
		 * A null name is rejected with IllegalArgumentException before anything is stored; a
		 * second factory with the same name replaces the first.
		 */
		public void register(CursorFactory factory) {
			if (factory.getName() == null) {
				throw new IllegalArgumentException();
			}
			map.put(factory.getName(), factory);
		}

	}

	private static final long serialVersionUID = 1L;

	public final Alternatives alternative = new Alternatives();

	public final OrNode orNode = new OrNode();

	public final ElementSpec elementSpec = new ElementSpec();

	public final Nodes node = new Nodes();

	public final CycleChecker cycleChecker = new CycleChecker();

	public final Context context;

	public final String name;

	/**
	 * Not set by the constructor, so getKey returns null until a caller assigns it.
	 */
	public CacheKey key;

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public CacheKey getKey() {
		return key;
	}

}
