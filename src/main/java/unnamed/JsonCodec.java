/*
 * Turns objects into JSON and JSON text into object elements. The static initializer builds the
 * shared mapper from a builder whose exclusion settings get the nullSafeFactory policy added, and
 * toJson uses that mapper for profiles. toJsonString builds a new mapper on every call, with the
 * default field policy, HTML-safe output off, the same extra policy and an adapter for one
 * registered type. parseJson returns null for null input and for any parse failure, logging the
 * failure.
 */
package unnamed;

import android.util.Log;

import com.belvetec.ang.dto.ProfileItem;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Handles JSON serialization and deserialization
 */
public abstract class JsonCodec {
    public static final JsonMapper baseFactory = new JsonMapper();
    public static final ExclusionPolicy nullSafeFactory = new ExclusionPolicy();
    public static final JsonMapper mapper;

    static {
        JsonMapperBuilder builder = new JsonMapperBuilder();
        ExclusionConfig baseConfig = builder.exclusionConfig;
        // The policy list is copied into a new ArrayList before the policy is added, so the base
        // configuration's own list is not changed.
        ExclusionConfig config = baseConfig.clone();
        ArrayList policies = new ArrayList<>(baseConfig.policies);
        config.policies = policies;
        policies.add(nullSafeFactory);
        builder.exclusionConfig = config;
        mapper = builder.build();
    }

    public static ObjectElement parseJson(String str) {
        ObjectElement result;
        try {
            if (str == null) {
                return null;
            }
            // Any exception from parsing or from converting to an object element is caught below
            // and becomes null.
            result = Element.parse(str).asObject();
            return result;
        } catch (Exception e) {
            Log.e("Shadowrocket", "Failed to parse JSON string", e);
            return null;
        }
    }

    public static String toJson(ProfileItem profileItem) {
        return mapper.toJson(profileItem);
    }

    public static String toJsonString(Object obj) {
        if (obj == null) {
            return null;
        }

        // A new builder and mapper are made for each call, so this costs more than toJson, which
        // reuses the static mapper.
        JsonMapperBuilder builder = new JsonMapperBuilder();
        FieldPolicy fieldPolicy = FieldPolicy.DEFAULT;
        Objects.requireNonNull(fieldPolicy);
        builder.fieldPolicy = fieldPolicy;
        builder.htmlSafe = false;
        ExclusionPolicy exclusionPolicy = nullSafeFactory;
        Objects.requireNonNull(exclusionPolicy);
        ExclusionConfig baseConfig = builder.exclusionConfig;
        ExclusionConfig config = baseConfig.clone();
        ArrayList policies = new ArrayList<>(baseConfig.policies);
        config.policies = policies;
        policies.add(exclusionPolicy);
        builder.exclusionConfig = config;
        TypeReference typeReference = new ValueTypeReference();
        SerializerAdapter adapter = new SerializerAdapter(0);
        // The adapter is registered for the type captured by ValueTypeReference and applies only
        // to this mapper.
        builder.registerAdapter(typeReference.type, adapter);

        JsonMapper build = builder.build();
        return build.toJson(obj);
    }
}
