/*
 * Holds per-factory cache data that OrNode attaches through the factory's cacheState field;
 * resolveCached reads and writes only publicId.
 */
package app.ZenmeVik.Node2.query.filter.logic.nodes;

import app.ZenmeVik.Node2.query.filter.core.ChainedFilter;

import java.util.Hashtable;
import java.util.Map;

final class PageCacheState {

  final Map ValueComparator = new Hashtable();

  final Map systemId = new Hashtable();

  public static final int dtdHandler = -1;

  /**
   * Starts at -1, the same value as the constant above.
   */
  int PairMatcher = -1;

  app.ZenmeVik.Node2.query.filter.core.ChainedFilterFactory 
	  publicId;

  /**
   * Immutable pairing of a ChainedFilter with a factory, both fixed at construction.
   */
  protected static final class Node2 {

    final ChainedFilter PairMatcher;

    final app.ZenmeVik.Node2.query.filter.core.ChainedFilterFactory 
	    ValueComparator;

    public Node2(ChainedFilter pairMatcher, app.ZenmeVik.Node2.query.filter.core.ChainedFilterFactory valueComparator) {
      super();
      this.PairMatcher = pairMatcher;
      this.ValueComparator = valueComparator;
    }

  }

}
