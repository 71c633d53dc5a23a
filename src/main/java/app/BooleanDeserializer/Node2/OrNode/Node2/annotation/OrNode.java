/*
 * Declares an annotation that is kept at runtime and takes two optional string attributes.
 */
package app.BooleanDeserializer.Node2.OrNode.Node2.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Limiting targets to types and annotation types lets it be placed directly on classes or inside
 * other annotations.
 */
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface OrNode {
    String namespace() default "";
    String localName() default "";
}
