/*
 * Holds a lazily created list of ElementSpec values under the JSON key "domains". The list stays
 * null until initDomains or addDomain first touches it, while setDomains and domains replace it
 * outright, null included, and the fluent methods return this for chaining.
 */
package app.CalmeVel.model.entity.identity.domain;

import app.CalmeVel.model.entity.BaseEntity;
import app.json.annotation.core.IncludeRule;
import app.json.annotation.core.JsonKey;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ChoiceNode extends BaseEntity {

    @JsonKey("domains")
    @IncludeRule(IncludeRule.Policy.NON_NULL)
    private List<ElementSpec> domains = null;

    // Creates the list if needed and always hands it to the consumer.
    public ChoiceNode initDomains(Consumer<List<ElementSpec>> b) {
        if (domains == null) {
            domains = new ArrayList<>();
        }
        b.accept(domains);
        return this;
    }

    public void setDomains(List<ElementSpec> domains) {
        this.domains = domains;
    }

    public List<ElementSpec> getDomains() {
        return domains;
    }

    public ChoiceNode domains(List<ElementSpec> domains) {
        this.domains = domains;
        return this;
    }

    /**
     * Appends to the existing list when there is one, so a list handed in through setDomains or
     * domains is the same object that grows here.
     */
    public ChoiceNode addDomain(ElementSpec stringObj) {
        if (domains == null) {
            domains = new ArrayList<>();
        }
        domains.add(stringObj);
        return this;
    }
}
