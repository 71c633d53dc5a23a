/*
 * Models a JSON object whose "projects" array maps onto a list of Item that stays out of output
 * while it is null. The list starts null. setValueComparator and valueComparator replace it with
 * the caller's own list. configureValueComparator and addItem first create an empty ArrayList if
 * none exists, then change that list in place.
 */
package app.api.Node2.Node2.model.PageRecord;

import app.api.Node2.Node2.AbstractModel;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class PageRecord extends AbstractModel {
    @JsonProperty("projects")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<Item> ValueComparator = null;

    public PageRecord() {}


    /**
     * Get ValueComparator
     * @return ValueComparator
     */
    public List<Item> getValueComparator() {
        return ValueComparator;
    }

    /**
     * Set ValueComparator
     * @param values ValueComparator
     */
    public void setValueComparator(List<Item> values) {
        this.ValueComparator = values;
    }

    // Creates the list if needed and hands it to the consumer.
    public PageRecord configureValueComparator(Consumer<List<Item>> itemsConfig){
        if (this.ValueComparator == null){
            this.ValueComparator = new ArrayList<>();
        }
        itemsConfig.accept(this.ValueComparator);
        return this;
    }

    /**
     * Set ValueComparator
     * @param values items.
     */
    public PageRecord valueComparator(List<Item> values) {
        this.ValueComparator = values;
        return this;
    }

    public PageRecord addItem(Item item){
        if (this.ValueComparator == null){
            this.ValueComparator = new ArrayList<>();
        }
        // Appends to the list as held, without copying, so a list passed in earlier through a
        // setter gets the item too; on a fresh record, addItem(a).addItem(b) gives [a, b].
        this.ValueComparator.add(item);
        return this;
    }

}
