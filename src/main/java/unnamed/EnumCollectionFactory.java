/*
 * Gson object constructor for enum-keyed collections. Kind 0 builds an empty EnumMap and any other
 * kind builds an empty EnumSet. Both use the enum class taken from the first type argument of the
 * stored type.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

public final class EnumCollectionFactory implements com.google.gson.internal.ObjectConstructor {
    public final int kind;
    public final Type type;

    public EnumCollectionFactory(Type type, int i) {
        this.kind = i;
        this.type = type;
    }

    @Override
    public final Object construct() {
        Object collection = null;
        switch (this.kind) {
            case 0:
                Type type = this.type;
                // A raw type carries no type argument, so the enum class cannot be found and a
                // JsonIOException is thrown.
                if (type instanceof ParameterizedType) {
                    Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
                    // The first argument must be a concrete Class. For example, EnumMap<Color,
                    // String> yields Color, while a wildcard or a type variable is rejected.
                    if (type2 instanceof Class) {
                        collection = new EnumMap((Class) type2);
                    } else {
                        throw new com.google.gson.JsonIOException("Invalid EnumMap type: " + type);
                    }
                } else {
                    throw new com.google.gson.JsonIOException("Invalid EnumMap type: " + type);
                }
                return collection;
            default:
                Type type3 = this.type;
                if (type3 instanceof ParameterizedType) {
                    Type type4 = ((ParameterizedType) type3).getActualTypeArguments()[0];
                    if (type4 instanceof Class) {
                        // noneOf returns an empty set for the deserializer to fill.
                        collection = EnumSet.noneOf((Class) type4);
                    } else {
                        throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + type3);
                    }
                } else {
                    throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + type3);
                }
                return collection;
        }
    }
}
