package unnamed;

import java.io.IOException;

public final class PlatformInfoEncoder implements l23 {

    public static final PlatformInfoEncoder INSTANCE = new PlatformInfoEncoder();

    public static final uc1 BUILD_VERSION_KEY;

    public static final uc1 JAILBROKEN_KEY;

    public static final uc1 PLATFORM_KEY;

    public static final uc1 VERSION_KEY;

    static {

        PLATFORM_KEY = uc1.a("platform");

        VERSION_KEY = uc1.a("version");

        BUILD_VERSION_KEY = uc1.a("buildVersion");

        JAILBROKEN_KEY = uc1.a("jailbroken");

    }

    @Override
    public final void a(Object obj, Object obj2) throws IOException {

        wl0 value = (wl0) obj;

        m23 context = (m23) obj2;

        sp info = (sp) value;

        context.e(PLATFORM_KEY, info.a);

        context.a(VERSION_KEY, info.b);

        context.a(BUILD_VERSION_KEY, info.c);

        context.d(JAILBROKEN_KEY, info.d);

    }

}
