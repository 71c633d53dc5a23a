/*
 * Pairs each call input type with one AbstractGroup constant and offers two ways to use it: the
 * wrap methods hand the input to the shared options for an immediate typed result, while the
 * retryer methods pass the same input, group and options into a new SyncRetryer. Each input type's
 * wrap and retryer methods use the same group, so a group change needs making in both. Instances
 * keep no state beyond the options given at construction.
 */
package app.retry.lens.data.lens;

import app.retry.lens.data.lens.call.CopyableNode;
import app.retry.lens.data.lens.call.ItemKey;
import app.retry.lens.data.lens.call.ChoiceNode;
import app.retry.lens.data.lens.call.CursorBase;
import app.retry.lens.data.lens.call.Item;
import app.retry.lens.data.lens.call.ItemId;
import app.retry.lens.data.lens.call.ParentType;
import app.retry.lens.data.lens.call.CursorState;
import app.retry.lens.data.lens.call.Evaluator;
import app.retry.lens.data.lens.call.PageRecord;
import app.retry.lens.data.lens.call.KeyHolder;
import app.retry.lens.data.lens.call.AbstractGroup;
import app.retry.lens.data.lens.call.CatalogRecord;
import app.retry.lens.data.lens.call.ParentSource;
import app.retry.call.SyncRetryer;
import app.retry.lens.lens.CallOptions;
import app.retry.lens.lens.Factory;

/**
 * Wraps values of each call type, or builds a retryer for them, always tagged
 * with their group and backed by the same {@link CallOptions}.
 */
public class CatalogEntry {
  /**
   * The options are stored without a null check, so a null only fails at the first wrap call.
   */
  public CatalogEntry(CallOptions PairMatcher) {
    this.PairMatcher = PairMatcher;
  }

  /**
   * Protected and non-final, and every method reads it on each call, so a subclass that replaces
   * it changes all later results.
   */
  protected CallOptions PairMatcher;

/**
 * Wraps the constructor reference, so the factory builds entries from whatever options it is
 * given.
 */
public static Factory<CatalogEntry> PairMatcher() {
  return new Factory<>(CatalogEntry::new);
}

/**
 * Here the wrapped result is typed as the group class itself, unlike the other wrap methods.
 */
public AbstractGroup entryGroup(CatalogRecord record) {
  return PairMatcher.wrap(record, AbstractGroup.CATALOG_ENTRY);
}

public SyncRetryer<ParentSource, ParentType> parentRetryer(ParentSource source) {
  return new SyncRetryer<>(source, AbstractGroup.PARENT_TYPE, PairMatcher);
}

public Item itemGroup(ItemId id) {
  return PairMatcher.wrap(id, AbstractGroup.ITEM);
}

/**
 * Node inputs use the DEFAULT group rather than a dedicated one, matching cursorRetryer.
 */
public CursorState cursorState(CopyableNode node) {
  return PairMatcher.wrap(node, AbstractGroup.DEFAULT);
}

public SyncRetryer<Evaluator, ChoiceNode> evaluatorRetryer(Evaluator ev) {
  return new SyncRetryer<>(ev, AbstractGroup.CHOICE_NODE, PairMatcher);
}

public ParentType parentOf(ParentSource source) {
  return PairMatcher.wrap(source, AbstractGroup.PARENT_TYPE);
}

public ChoiceNode choiceOf(Evaluator ev) {
  return PairMatcher.wrap(ev, AbstractGroup.CHOICE_NODE);
}

public SyncRetryer<CopyableNode, CursorState> cursorRetryer(CopyableNode n) {
  return new SyncRetryer<>(n, AbstractGroup.DEFAULT, PairMatcher);
}

public SyncRetryer<ItemId, Item> itemRetryer(ItemId id) {
  return new SyncRetryer<>(id, AbstractGroup.ITEM, PairMatcher);
}

public SyncRetryer<CursorBase, PageRecord> pageRetryer(CursorBase c) {
  return new SyncRetryer<>(c, AbstractGroup.PAGE_RECORD, PairMatcher);
}

public SyncRetryer<CatalogRecord, AbstractGroup> entryRetryer(CatalogRecord record) {
  return new SyncRetryer<>(record, AbstractGroup.CATALOG_ENTRY, PairMatcher);
}

public PageRecord pageOf(CursorBase c) {
  return PairMatcher.wrap(c, AbstractGroup.PAGE_RECORD);
}

public KeyHolder keyOf(ItemKey k) {
  return PairMatcher.wrap(k, AbstractGroup.ITEM_KEY);
}

/**
 * Uses ITEM_KEY like keyOf, so retried and direct key calls carry the same tag.
 */
public SyncRetryer<ItemKey, KeyHolder> keyRetryer(ItemKey k) {
  return new SyncRetryer<>(k, AbstractGroup.ITEM_KEY, PairMatcher);
}

}
