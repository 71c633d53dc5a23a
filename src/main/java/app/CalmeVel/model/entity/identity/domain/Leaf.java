/*
 * Pairs a name and an id, serialized under the JSON keys "name" and "id" with the NON_NULL include
 * rule. Each field has a setter, a getter and a fluent setter that returns this for chaining.
 */
package app.CalmeVel.model.entity.identity.domain;

import app.json.annotation.core.IncludeRule;
import app.json.annotation.core.JsonKey;

public class Leaf {

    @JsonKey("name")
    @IncludeRule(IncludeRule.Policy.NON_NULL)
    private String name
    ;

    @JsonKey("id")
    @IncludeRule(IncludeRule.Policy.NON_NULL)
    private String id
    ;

    public Leaf id(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Leaf name(String name) {
        this.name = name;
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
