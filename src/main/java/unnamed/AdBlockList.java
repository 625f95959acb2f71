package unnamed;

import java.util.List;

public abstract class AdBlockList {
    public static final List BLOCKED_DOMAINS = ec0.J(new String[]{"domain:doubleclick.net", "domain:googlesyndication.com", "domain:googleadservices.com", "domain:admob.com", "domain:googleapis.com", "domain:gstatic.com", "", "", ""});
}
