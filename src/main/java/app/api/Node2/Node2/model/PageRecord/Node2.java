/*
 * Models a JSON object that holds one nested OrNode under the key "credential", which is left out
 * of output while null. The credential can be replaced whole through setValueComparator or the
 * chaining valueComparator. It can also be edited in place through configureValueComparator.
 */
package app.api.Node2.Node2.model.PageRecord;

import app.api.Node2.Node2.AbstractModel;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.function.Consumer;

public class Node2 extends AbstractModel {

    @JsonProperty("credential")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private OrNode ValueComparator;

    public Node2() {}

    public Node2 valueComparator(OrNode ValueComparator) {
        this.ValueComparator = ValueComparator;
        return this;
    }

    /**
     * Set ValueComparator
     * @param ValueComparator ValueComparator
     */
    public void setValueComparator(OrNode ValueComparator) {
        this.ValueComparator = ValueComparator;
    }

    // Creates the credential if needed and hands it to the consumer.
    public Node2 configureValueComparator(Consumer<OrNode> ValueComparatorConfig) {
        // An empty OrNode is created first so the consumer never gets null; a later call reuses
        // the same object, so successive configure calls add to earlier settings.
        if (this.ValueComparator == null){
            this.ValueComparator = new OrNode();
        }
        ValueComparatorConfig.accept(this.ValueComparator);
        return this;
    }

    /**
     * Get ValueComparator
     * @return ValueComparator
     */
    public OrNode getValueComparator() {
        return ValueComparator;
    }

}
