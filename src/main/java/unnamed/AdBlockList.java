/*
 * Exposes one shared constant list of "domain:"-prefixed host strings for advertising and Google
 * service domains, built once when the class loads.
 */
package unnamed;

import java.util.List;

public abstract class AdBlockList {
    public static final List BLOCKED_DOMAINS = kotlin.collections.CollectionsKt.listOf(new String[]{"domain:doubleclick.net", "domain:googlesyndication.com", "domain:googleadservices.com", "domain:admob.com", "domain:googleapis.com", "domain:gstatic.com", "", "", ""});
}
