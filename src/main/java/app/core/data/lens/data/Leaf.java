/*
 * Leaf gives typed access to a shared PageCacheState, one pair of methods per key type. Each fetch
 * method asks the cache for a key under a fixed AbstractGroup and returns a CompletableFuture.
 * Each spec method packs the same key, the same group and the same cache into an ElementSpec.
 * Within a pair the group constant is identical, so the fetch and the spec for one key type
 * address the same group.
 */
package app.core.data.lens.data;

import java.util.concurrent.CompletableFuture;

import app.core.data.lens.data.call.CopyableNode;
import app.core.data.lens.data.call.ItemKey;
import app.core.data.lens.data.call.ChoiceNode;
import app.core.data.lens.data.call.CursorBase;
import app.core.data.lens.data.call.Item;
import app.core.data.lens.data.call.ItemId;
import app.core.data.lens.data.call.ParentType;
import app.core.data.lens.data.call.CursorState;
import app.core.data.lens.data.call.Evaluator;
import app.core.data.lens.data.call.PageRecord;
import app.core.data.data.PageCacheState;
import app.core.data.data.call.ElementSpec;
import app.core.data.data.Factory;
import app.core.data.lens.data.call.AbstractGroup;
import app.core.data.lens.data.call.Source;
import app.core.data.lens.data.call.LeafNode;
import app.core.data.lens.data.call.ParentKey;

public class Leaf
{
    /**
     * Every method reads this cache, and none reassigns it. It is protected and not final, so a
     * subclass could swap it.
     */
    protected PageCacheState pageCache4;

    public Leaf(final PageCacheState dataSource) {
        this.pageCache4 = dataSource;
    }

    /**
     * Leaf::new can only bind to the one-argument constructor, so the factory's input must be a
     * PageCacheState.
     */
    public static Factory<Leaf> factory() {
        return new Factory<>(Leaf::new);
    }

    public CompletableFuture<LeafNode> leafOf(final ItemKey key) {
        // The group constant picks which cached element kind answers the key. Pairing a key type
        // with the wrong group here would break its matching spec method.
        return this.pageCache4.fetch(key, AbstractGroup.LEAF);
    }
    public CompletableFuture<Item> itemOf(final ItemId itemId) {
        return this.pageCache4.fetch(itemId, AbstractGroup.ITEM);
    }
    public CompletableFuture<PageRecord> recordOf(final CursorBase cursorBase) {
        return this.pageCache4.fetch(cursorBase, AbstractGroup.RECORD);
    }
    public CompletableFuture<CursorState> cursorOf(final CopyableNode copyableNode) {
        return this.pageCache4.fetch(copyableNode, AbstractGroup.CURSOR);
    }
    public CompletableFuture<ChoiceNode> choiceOf(final Evaluator evaluator) {
        return this.pageCache4.fetch(evaluator, AbstractGroup.CHOICE);
    }
    public CompletableFuture<ParentType> parentOf(final ParentKey pageCache) {
        return this.pageCache4.fetch(pageCache, AbstractGroup.PARENT);
    }
    public ElementSpec<ParentKey, ParentType> pageCacheSpec(final ParentKey pageCache) {
        // Uses PARENT, the same group as parentOf, so both methods address the same element.
        return new ElementSpec<ParentKey, ParentType>(pageCache, AbstractGroup.PARENT, this.pageCache4);
    }
    public ElementSpec<ItemKey, LeafNode> leafSpec(final ItemKey key) {
        return new ElementSpec<ItemKey, LeafNode>(key, AbstractGroup.LEAF, this.pageCache4);
    }
    public ElementSpec<Source, AbstractGroup> sourceSpec(final Source key) {
        // Keyed by Source under GROUP, which mirrors groupOf below.
        return new ElementSpec<Source, AbstractGroup>(key, AbstractGroup.GROUP, this.pageCache4);
    }
    public ElementSpec<CopyableNode, CursorState> copyableSpec(final CopyableNode copyableNode) {
        return new ElementSpec<CopyableNode, CursorState>(copyableNode, AbstractGroup.CURSOR, this.pageCache4);
    }
    public ElementSpec<Evaluator, ChoiceNode> evaluatorSpec(final Evaluator evaluator) {
        return new ElementSpec<Evaluator, ChoiceNode>(evaluator, AbstractGroup.CHOICE, this.pageCache4);
    }
    public CompletableFuture<AbstractGroup> groupOf(final Source key) {
        return this.pageCache4.fetch(key, AbstractGroup.GROUP);
    }
    public ElementSpec<CursorBase, PageRecord> cursorBaseSpec(final CursorBase cursorBase) {
        // A CursorBase maps to RECORD, as in recordOf, and not to CURSOR, which belongs to
        // CopyableNode.
        return new ElementSpec<CursorBase, PageRecord>(cursorBase, AbstractGroup.RECORD, this.pageCache4);
    }
    public ElementSpec<ItemId, Item> itemSpec(final ItemId itemId) {
        return new ElementSpec<ItemId, Item>(itemId, AbstractGroup.ITEM, this.pageCache4);
    }
}
