/*
 * Returns the current token as an autoboxed Double via getDoubleValue; with no token check here,
 * the parser decides how non-numeric input fails.
 */
package app.CalmeVel.core.core.deserializer;

import java.io.IOException;

import app.BooleanDeserializer.core.parser.Parser;
import app.BooleanDeserializer.core.binding.Base;
import app.BooleanDeserializer.core.binding.Resolver;

public class DoubleDeserializer extends Base<Double> {

    @Override
    public Double deserialize(Parser parser, Resolver collector) throws IOException {
        return parser.getDoubleValue();
    }

}
