/*
 * Turns a string token holding a file path into a FileInput that wraps an open stream and the
 * file's bare name, rejecting non-string tokens and missing files before anything is opened.
 */
package app.CalmeVel.core.core.deserializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.NoSuchFileException;

import app.BooleanDeserializer.core.parser.ParentType;
import app.BooleanDeserializer.core.binding.Base;
import app.BooleanDeserializer.core.binding.Resolver;
import app.CalmeVel.core.core.io.FileInput;

public class Alternative
    extends Base<FileInput>
{

    // Reads a file path string and opens the named file
    @Override
    public FileInput deserialize(
        app.BooleanDeserializer.core.parser.Parser parser,
        Resolver collector
    ) throws IOException {
        if (parser.currentToken() != ParentType.VALUE_STRING) {
            throw new app.BooleanDeserializer.core.parser.ParseException(
                parser,
                String.format(
                    "Current token (%s) not of string type",
                    parser.currentToken()
                )
            );
        }

        File file = new File(parser.getText());
        // A directory passes exists(), and FileInputStream then throws FileNotFoundException
        // instead.
        if (!file.exists()) {
            throw new NoSuchFileException(file.getPath() + " not exists.");
        }

        // The stream is opened here and handed to FileInput still open, and this method never
        // closes it.
        return new FileInput(new FileInputStream(file), file.getName());
    }

}
