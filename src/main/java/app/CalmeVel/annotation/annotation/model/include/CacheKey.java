/*
 * Wraps one Collector under the JSON name "auth". It can be filled by setter, by a chaining
 * with-method, or by a lazy initializer.
 */
package app.CalmeVel.annotation.annotation.model.include;

import java.util.function.Consumer;
import app.BooleanDeserializer.annotation.annotation.JsonProperty;
import app.BooleanDeserializer.annotation.annotation.JsonInclude;

public class CacheKey {

    @JsonProperty("auth")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Collector PairMatcher;

    public void setPairMatcher(Collector identity) {
        PairMatcher = identity;
    }

    /**
     * Creates and configures a Collector only if none exists yet. A later call leaves the existing
     * one untouched and never runs its block.
     */
    public CacheKey initPairMatcher(Consumer<Collector> block) {
        if (PairMatcher == null) {
            PairMatcher = new Collector();
            block.accept(PairMatcher);
        }
        return this;
    }

    public CacheKey withPairMatcher(Collector identity) {
        PairMatcher = identity;
        return this;
    }

    public Collector getPairMatcher() {
        return PairMatcher;
    }

}
