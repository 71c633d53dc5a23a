/*
 * Declares a base of lookup hooks. Most hooks take an evaluator or frame, a parse context and a
 * class token. The five abstract hooks must be implemented by subclasses, and every other hook
 * returns null until it is overridden.
 */
package app.core.engine.ast.visitor;

import app.core.engine.ast.Binding;
import app.core.engine.ast.Chain;
import app.core.engine.ast.Cursor;
import app.core.engine.ast.Frame;
import app.core.engine.ast.Holder;
import app.core.engine.ast.Scope;
import app.core.engine.ast.collect.Mapping;
import app.core.engine.ast.flow.Result;
import app.core.engine.ast.flow.StackFrame;
import app.core.engine.ast.item.Item2;
import app.core.engine.ast.match.Matcher;
import app.core.engine.ast.parse.Context;
import app.core.engine.ast.parse.Marker;
import app.core.engine.engine.Lookup;
import app.core.engine.engine.Reporter;

public abstract class CursorState {

	public CursorState() {
	}

	/**
	 * Returns null unless a subclass overrides it, so a null result here means no holder was
	 * produced.
	 */
	public Holder findHolder(Evaluator<?> evaluator, Context context, Class<?> itemType) {
		return null;
	}

	/**
	 * No default is given, so each concrete subclass must resolve results itself.
	 */
	public abstract Result<?> resolveResult(
			Evaluator<?> evaluator, Context context, Class<?> resultType);

	/**
	 * Takes a Frame rather than an Evaluator.
	 */
	public abstract Chain<?> buildChain(
			Frame cursor, Context context, Class<?> resultType);

	public Lookup findLookup(Evaluator<?> evaluator, Context context, Class<?> itemType) {
		return null;
	}

	public abstract Cursor pickCursor(
			Frame evaluator, Context states, Class<?> itemType);

	public Reporter<?> collectReports(Evaluator<?> evaluator, Context frame, Class<?> destType) {
		return null;
	}

	/**
	 * Keyed by a Scope and a Marker token instead of an evaluator and context.
	 */
	public Object lookupObject(Scope curType, Marker token, Class<?> destType) {
		return null;
	}

	public Item2 computeItem(Evaluator<?> evaluator, Context context, Class<?> sourceType) {
		return null;
	}

	public abstract StackFrame shiftFrame(Evaluator<?> evaluator, Context curType, Class<?> token);

	public abstract Binding<?> bind(Scope bindValue, Context curType, Class<?> token);

	/**
	 * The only hook without a Context argument.
	 */
	public Matcher matchEvaluator(Evaluator<?> evaluator, Class<?> compareToItem) {
		return null;
	}

	public Mapping<?, ?> mapPairs(Evaluator<?> st, Context states, Class<?> destType) {
		return null;
	}
}
