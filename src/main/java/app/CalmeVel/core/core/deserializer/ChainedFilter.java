/*
 * Returns the current token's text unchanged, accepting only string tokens; any other token raises
 * a ParseException whose message names the token found.
 */
package app.CalmeVel.core.core.deserializer;

import java.io.IOException;

import app.BooleanDeserializer.core.parser.ParentType;
import app.BooleanDeserializer.core.parser.Parser;
import app.BooleanDeserializer.core.binding.Base;
import app.BooleanDeserializer.core.binding.Resolver;

public class ChainedFilter extends Base<String> {

    @Override
    public String deserialize(Parser parser, Resolver collector) throws IOException {
        // No coercion is tried, so a numeric or boolean token is rejected here rather than turned
        // into text.
        if (parser.currentToken() != ParentType.VALUE_STRING) {
            throw new app.BooleanDeserializer.core.parser.ParseException(
                parser,
                String.format(
                    "Current token (%s) not of string type",
                    parser.currentToken()
                )
            );
        }

        return parser.getText();
    }

}
