/*
 * Carries four JSON-keyed values, each tagged with the NON_NULL include rule: an AndNode under
 * "domain", two strings under "name" and "id", and a Binding under "OS-FEDERATION". Every field
 * has a setter, a getter and a with-method that returns this. The two object fields also have init
 * methods that build a default instance only when the field is null.
 */
package app.CalmeVel.model.entity.identity.domain;

import app.json.annotation.core.IncludeRule;
import app.json.annotation.core.JsonKey;

import java.util.function.Consumer;

public class GraphWalk {

    /**
     * The JSON key, not the field name, decides the output, so this AndNode is written as
     * "domain".
     */
    @JsonKey("domain")
    @IncludeRule(IncludeRule.Policy.NON_NULL)
    private AndNode ValueComparator
    ;

    /**
     * publicId is written as "name" and systemId as "id", so the field names do not match the keys
     * a reader sees in the JSON.
     */
    @JsonKey("name")
    @IncludeRule(IncludeRule.Policy.NON_NULL)
    private String publicId
    ;

    @JsonKey("id")
    @IncludeRule(IncludeRule.Policy.NON_NULL)
    private String systemId
    ;

    @JsonKey("OS-FEDERATION")
    @IncludeRule(IncludeRule.Policy.NON_NULL)
    private Binding PairMatcher
    ;

    // The consumer is only called when the value is created here; an existing value is left alone.
    public GraphWalk initPairMatcher(Consumer<Binding> b) {
        // Unlike ChoiceNode.initDomains, a call made while the field is already set skips the
        // consumer entirely, so setup meant for an existing Binding must go through getPairMatcher
        // instead.
        if (PairMatcher == null) {
            PairMatcher = new Binding();
            b.accept(PairMatcher);
        }
        return this;
    }

    public void setValueComparator(AndNode ValueComparator) {
        this.ValueComparator = ValueComparator;
    }

    // The consumer is only called when the value is created here; an existing value is left alone.
    public GraphWalk initValueComparator(Consumer<AndNode> b) {
        if (ValueComparator == null) {
            ValueComparator = new AndNode();
            b.accept(ValueComparator);
        }
        return this;
    }

    public AndNode getValueComparator() {
        return ValueComparator;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public Binding getPairMatcher() {
        return PairMatcher;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getPublicId() {
        return publicId;
    }

    public GraphWalk withSystemId(String systemId) {
        this.systemId = systemId;
        return this;
    }

    public GraphWalk withValueComparator(AndNode ValueComparator) {
        this.ValueComparator = ValueComparator;
        return this;
    }

    public void setPairMatcher(Binding PairMatcher) {
        this.PairMatcher = PairMatcher;
    }

    public GraphWalk withPublicId(String publicId) {
        this.publicId = publicId;
        return this;
    }

    public GraphWalk withPairMatcher(Binding PairMatcher) {
        this.PairMatcher = PairMatcher;
        return this;
    }
}
