/*
 * Keeps items in a copy-on-write list and reports each batch of additions and removals to the
 * overridable onItemsAdded and onItemsRemoved hooks. addItem and removeItem pass one extra null to
 * the varargs forms, and their loops skip it. Each batch gathers only the items it changed into a
 * list created on first use, and passes null to the hook when nothing changed. The allowDuplicates
 * flag chooses between clearing items of the same runtime class before adding and skipping items
 * already present by equals.
 */
package app.core.event;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Container
 *
 */
@Deprecated
public class ItemRegistry<T> {

    /**
     * Iterators of this list work on a snapshot, so the loops below may remove from it while
     * iterating.
     */
    public final CopyOnWriteArrayList<T> items = new CopyOnWriteArrayList<>();
    /**
     * True: adding an item first removes every held item of the same runtime class. False: an item
     * equal to one already held is skipped.
     */
    public boolean allowDuplicates;

    public ItemRegistry() {
        this(true);
    }

    public ItemRegistry(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    //region Getters
    public synchronized CopyOnWriteArrayList<T> getItems() {
        return items;
    }

    @Deprecated
    public final boolean hasItems() {
        return (this.items != null && !this.items.isEmpty() && this.items.size() > 0);
    }
    //endregion

    //region Item operations
    public boolean containsItem(@Nullable final T item) {
        // Returns false for a null item or an empty list; matching uses equals and skips null
        // entries.
        if (hasItems() && item != null) {
            for (final T itemToCheck : this.items) {
                if (itemToCheck != null && itemToCheck.equals(item)) {
                    return true;
                }
            }
        }

        return false;
    }

    public final void removeItemsOfSameClass(@Nullable final T item) {
        if (hasItems() && item != null) {
            Class itemClass = item.getClass();
            // The snapshot iterator lets removeItem change the list mid-loop; each match fires its
            // own onItemsRemoved call.
            for (final T itemToRemove : getItems()) {
                if (itemToRemove != null) {
                    if (itemToRemove.getClass().equals(itemClass)) {
                        removeItem(itemToRemove);
                    }
                }
            }
        }
    }

    public final T addItem(@Nullable final T item) {
        // The trailing null gives a two-element array, and addItems skips the null.
        addItems(item, null);
        return item;
    }

    public final void addItems(@Nullable final T... items) {
        List<T> itemsToAdd = null;
        if (items != null && items.length > 0) {
            for (final T typedItem : items) {
                if (this.allowDuplicates) {
                    removeItemsOfSameClass(typedItem); //don't keep two of the same class, remove all
                }

                if (typedItem != null) {
                    if (this.allowDuplicates || (!this.allowDuplicates && !containsItem(typedItem))) {
                        if (itemsToAdd == null) {
                            itemsToAdd = new ArrayList<>();
                        }
                        itemsToAdd.add(typedItem);
                        this.items.add(typedItem);
                    }
                }
            }
        }

        // Called even when nothing was added, with null rather than an empty list.
        onItemsAdded(itemsToAdd);
    }

    public final void removeItem(@Nullable final T item) {
        // The extra null is ignored because containsItem returns false for null.
        removeItems(item, null);
    }

    public final void removeItems(@Nullable final T... items) {
        List<T> itemsToRemove = null;
        if (hasItems() && items != null && items.length > 0) {
            for (final T typedItem : items) {
                if (containsItem(typedItem)) {
                    if (itemsToRemove == null) {
                        itemsToRemove = new ArrayList<>();
                    }
                    itemsToRemove.add(typedItem);
                    this.items.remove(typedItem);
                }
            }
        }

        onItemsRemoved(itemsToRemove);
    }

    public void onItemsAdded(@Nullable final List<T> items) {}
    public void onItemsRemoved(@Nullable final List<T> items) {}

    //endregion
}
