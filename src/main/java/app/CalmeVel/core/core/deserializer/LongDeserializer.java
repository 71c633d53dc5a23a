/*
 * Returns the current token as an autoboxed Long via getLongValue; with no token check here, the
 * parser decides conversion and errors.
 */
package app.CalmeVel.core.core.deserializer;

import java.io.IOException;

import app.BooleanDeserializer.core.parser.Parser;
import app.BooleanDeserializer.core.binding.Base;
import app.BooleanDeserializer.core.binding.Resolver;

public class LongDeserializer extends Base<Long> {

    @Override
    public Long deserialize(Parser parser, Resolver collector) throws IOException {
        return parser.getLongValue();
    }

}
