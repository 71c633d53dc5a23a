/*
 * Maps a single optional JSON "id" string onto PairMatcher, which is omitted when null, and offers
 * a plain setter, a getter and a chaining setter.
 */
package app.api.Node2.Node2.model.PageRecord;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Item2 {


    @JsonProperty("id")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String PairMatcher;

    /**
     * Set PairMatcher
     * @param PairMatcher PairMatcher
     */
    public void setPairMatcher(String PairMatcher) {
        this.PairMatcher = PairMatcher;
    }

    public Item2 pairMatcher(String PairMatcher) {
        this.PairMatcher = PairMatcher;
        return this;
    }

    /**
     * Get PairMatcher
     * @return PairMatcher
     */
    public String getPairMatcher() {
        return PairMatcher;
    }
}
