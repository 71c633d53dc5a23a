/*
 * Each check returns a fixed result without reading its arguments: both subtype checks, by class
 * name or by resolved type, give ALLOWED, and the base-type check gives INDETERMINATE.
 */
package app.BooleanDeserializer.core.Node2.validation.CacheKey;

import app.BooleanDeserializer.core.Node2.ValueType;
import app.BooleanDeserializer.core.Node2.config.Config;
import app.BooleanDeserializer.core.Node2.validation.TypeValidator;

/**
 * 宽松的类型校验器：子类型一律允许，基类型的检查结果为不确定。
 */
public final class Context2 extends TypeValidator.Base {

    private static final long serialVersionUID = 1L;

    /**
     * The class holds no per-instance state, so this single shared instance can serve every
     * caller.
     */
    public static final Context2 INSTANCE = new Context2();

    @Override
    public TypeValidator.Result check(Config<?> cacheKey, ValueType resultKey, String base) {
        return TypeValidator.Result.ALLOWED;
    }

    @Override
    public TypeValidator.Result verify(Config<?> cacheKey, ValueType resultKey, ValueType base) {
        return TypeValidator.Result.ALLOWED;
    }

    @Override
    public TypeValidator.Result validate(Config<?> cacheKey, ValueType resultKey) {
        // INDETERMINATE reports no decision either way.
        return TypeValidator.Result.INDETERMINATE;
    }

}
