/*
 * Firebase ObjectEncoder that writes a PlatformInfo as four named fields: platform, version,
 * buildVersion and jailbroken. The field descriptors are created once in the static block, and one
 * shared INSTANCE serves every encode call.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class PlatformInfoEncoder implements ObjectEncoder {

    public static final PlatformInfoEncoder INSTANCE = new PlatformInfoEncoder();

    public static final FieldDescriptor BUILD_VERSION_KEY;

    public static final FieldDescriptor JAILBROKEN_KEY;

    public static final FieldDescriptor PLATFORM_KEY;

    public static final FieldDescriptor VERSION_KEY;

    static {

        PLATFORM_KEY = FieldDescriptor.of("platform");

        VERSION_KEY = FieldDescriptor.of("version");

        BUILD_VERSION_KEY = FieldDescriptor.of("buildVersion");

        JAILBROKEN_KEY = FieldDescriptor.of("jailbroken");

    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {

        // Per the ObjectEncoder contract, obj is the value being written and obj2 is the
        // ObjectEncoderContext that receives its fields.
        PlatformInfo value = (PlatformInfo) obj;

        ObjectEncoderContext context = (ObjectEncoderContext) obj2;

        // Every PlatformInfo passed here must also be an OperatingSystemInfo; any other type fails
        // this cast with ClassCastException.
        OperatingSystemInfo info = (OperatingSystemInfo) value;

        context.add(PLATFORM_KEY, info.platform);

        context.add(VERSION_KEY, info.version);

        context.add(BUILD_VERSION_KEY, info.buildVersion);

        context.add(JAILBROKEN_KEY, info.jailbroken);

    }

}
