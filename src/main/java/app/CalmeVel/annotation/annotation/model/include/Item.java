/*
 * Holds one record's identity and attributes: ids, name, description, parent and domain links, and
 * two flags. Each is annotated with its snake_case JSON name and NON_NULL inclusion. Every field
 * has a getter, a void setter and a with-method that returns this for chaining. No field is
 * checked or defaulted, so any of them can stay null.
 */
package app.CalmeVel.annotation.annotation.model.include;

import app.BooleanDeserializer.annotation.annotation.JsonProperty;
import app.BooleanDeserializer.annotation.annotation.JsonInclude;

public class Item {

    @JsonProperty("parent_id")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String parentId;
    @JsonProperty("description")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String description;
    @JsonProperty("name")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String name;
    @JsonProperty("id")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String id;
    @JsonProperty("domain_id")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String domainId;
    /**
     * Boolean wrappers rather than primitives let null stand for a flag that was never set, apart
     * from true or false.
     */
    @JsonProperty("enabled")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Boolean enabled;
    @JsonProperty("is_domain")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Boolean isDomain;

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Boolean getIsDomain() {
        return isDomain;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * The with-methods change this instance and return it rather than a copy. Given null, they
     * clear the field just as the setters do.
     */
    public Item withIsDomain(Boolean isDomain) {
        this.isDomain = isDomain;
        return this;
    }

    public Item withName(String name) {
        this.name = name;
        return this;
    }

    public Item withDomainId(String domainId) {
        this.domainId = domainId;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return this.name;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public Item withEnabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public Item withDescription(String description) {
        this.description = description;
        return this;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Item withId(String id) {
        this.id = id;
        return this;
    }

    public void setIsDomain(Boolean isDomain) {
        this.isDomain = isDomain;
    }

    public Item withParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

}
