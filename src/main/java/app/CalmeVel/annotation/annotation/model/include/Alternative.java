/*
 * Holds a token object and a subject-token string, each annotated with a JSON name and NON_NULL
 * inclusion. Plain setters, chaining with-methods and a lazy initializer fill the two fields. The
 * subclassed ItemId declares no members, so it adds nothing.
 */
package app.CalmeVel.annotation.annotation.model.include;

import java.util.function.Consumer;
import app.BooleanDeserializer.annotation.annotation.JsonProperty;
import app.BooleanDeserializer.annotation.annotation.JsonInclude;

public class Alternative
    extends ItemId
{

    @JsonProperty("token")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private ItemKey ValueComparator;
    @JsonProperty("X-Subject-Token")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String subjectToken;

    public void setSubjectToken(String token) {
        subjectToken = token;
    }

    public Alternative withSubjectToken(String token) {
        subjectToken = token;
        return this;
    }

    public ItemKey getValueComparator() {
        return ValueComparator;
    }

    public void setValueComparator(ItemKey verification) {
        ValueComparator = verification;
    }

    /**
     * The getter repeats the field's annotations under the same "X-Subject-Token" name.
     */
    @JsonProperty("X-Subject-Token")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String getSubjectToken() {
        return subjectToken;
    }

    /**
     * The block runs only when the field is null. If a token object is already set, the block is
     * skipped and the existing object stays unchanged. A null block throws NullPointerException
     * only on that first creation.
     */
    public Alternative initValueComparator(Consumer<ItemKey> block) {
        if (ValueComparator == null) {
            ValueComparator = new ItemKey();
            block.accept(ValueComparator);
        }
        return this;
    }

    public Alternative withValueComparator(ItemKey verification) {
        ValueComparator = verification;
        return this;
    }

}
