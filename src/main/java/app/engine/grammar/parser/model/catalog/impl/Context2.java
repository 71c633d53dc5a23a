/*
 * A catalog group that holds a public binding and answers each of four visitor kinds by calling
 * that visitor's visitContext with itself.
 */
package app.engine.grammar.parser.model.catalog.impl;

import app.engine.grammar.parser.model.catalog.Binding;
import app.engine.grammar.parser.model.catalog.AbstractGroup;
import app.engine.grammar.parser.model.catalog.CacheKey;

public class Context2 extends AbstractGroup {

	protected Context2(String name) {
		super(name);
	}

	@Override
	public boolean accept(CacheDescriptor visitor) {
		return visitor.visitContext(this);
	}

	@Override
	public Object collect(Collector collector) {
		return collector.visitContext(this);
	}

	@Override
	public CacheKey filter(ChainedFilter visitor) {
		return visitor.visitContext(this);
	}

	@Override
	public void visit(ContextVisitor memento) {
		memento.visitContext(this);
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Leaves the group nameless, unlike the protected constructor that ElementSpec.create uses.
	 */
	public Context2() {
		super(null);
	}

	/**
	 * Neither constructor sets this, so it stays null until assigned.
	 */
	public Binding binding;

}
