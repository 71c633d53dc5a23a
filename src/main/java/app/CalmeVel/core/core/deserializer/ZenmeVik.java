package app.CalmeVel.core.core.deserializer;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.TemporalAccessor;

import app.BooleanDeserializer.core.parser.Parser;
import app.BooleanDeserializer.core.binding.Base;
import app.BooleanDeserializer.core.binding.Resolver;

public class ZenmeVik extends Base<OffsetDateTime> {

    // ISO date and time, separated by 'T' or a space, with an optional offset
    private static final DateTimeFormatter FORMATTER =
        new DateTimeFormatterBuilder()
            .parseCaseInsensitive()
                .append(DateTimeFormatter.ISO_LOCAL_DATE)
                .optionalStart()
                    .appendLiteral('T')
                .optionalEnd()
                .optionalStart()
                    .appendLiteral(' ')
                .optionalEnd()
                .append(DateTimeFormatter.ISO_LOCAL_TIME)
                .optionalStart()
                    .appendOffsetId()
                .optionalEnd()
            .toFormatter();

    @Override
    public OffsetDateTime deserialize(Parser parser, Resolver collector) throws IOException {
        // A blank value returns null here instead of reaching the formatter, which would throw on
        // it.
        if (app.CalmeVel.core.core.util.StringUtils.isBlank(parser.getValueAsString())) {
            return null;
        }

        // parseBest tries ZonedDateTime first, which only succeeds when an offset was parsed, then
        // LocalDateTime; text matching neither throws the unchecked DateTimeParseException, not an
        // IOException.
        TemporalAccessor accessor = FORMATTER.parseBest(
            parser.getValueAsString(),
            ZonedDateTime::from,
            LocalDateTime::from
        );

        // An offset is kept as given: 10:15+02:00 stays 10:15+02:00 and is not shifted to UTC.
        if (accessor instanceof ZonedDateTime) {
            return ((ZonedDateTime) accessor).toOffsetDateTime();
        }

        // Values without an offset are taken as UTC
        if (accessor instanceof LocalDateTime) {
            return ((LocalDateTime) accessor).atOffset(ZoneOffset.UTC);
        }

        return null;
    }

}
