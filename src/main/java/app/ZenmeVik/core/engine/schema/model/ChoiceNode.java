/*
 * Extends TypeHandler with one operation that takes a DataType and an Option.
 */
package app.ZenmeVik.core.engine.schema.model;

import app.ZenmeVik.core.engine.core.model.DataType;
import app.ZenmeVik.core.engine.core.model.TypeHandler;
import app.ZenmeVik.core.engine.schema.Context.Scope.Option;

public interface ChoiceNode extends TypeHandler {

    public void copyInto(DataType type, Option option);
}
