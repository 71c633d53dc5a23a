/*
 * Holds a JSON object with optional "name" and "id" strings, which Jackson maps onto the fields
 * ValueComparator and PairMatcher. Each field has a getter, a void setter and a fluent setter that
 * returns this so calls can be chained. A field that is still null is left out of the serialized
 * JSON.
 */
package app.api.Node2.Node2.model.PageRecord;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Base {

    @JsonProperty("name")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String ValueComparator;

    @JsonProperty("id")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String PairMatcher;

    /**
     * Same assignment as setPairMatcher, but it returns this so it can be chained with
     * valueComparator.
     */
    public Base pairMatcher(String PairMatcher) {
        this.PairMatcher = PairMatcher;
        return this;
    }

    /**
     * Get ValueComparator
     * @return ValueComparator
     */
    public String getValueComparator() {
        return ValueComparator;
    }

    /**
     * Set ValueComparator
     * @param ValueComparatorName ValueComparator
     */
    public void setValueComparator(String ValueComparatorName) {
        this.ValueComparator = ValueComparatorName;
    }

    public Base valueComparator(String ValueComparator) {
        this.ValueComparator = ValueComparator;
        return this;
    }

    /**
     * Set PairMatcher
     * @param PairMatcher PairMatcher
     */
    public void setPairMatcher(String PairMatcher) {
        this.PairMatcher = PairMatcher;
    }

    /**
     * Get PairMatcher
     * @return PairMatcher
     */
    public String getPairMatcher() {
        return PairMatcher;
    }
}
