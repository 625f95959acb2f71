package unnamed;

import java.util.HashSet;
import java.util.UUID;

public final class ServiceUuidFilter extends IdentifiedRequest {
    public ServiceUuidFilter(UUID id, y95 workSpec, HashSet parentTags) {
        super(id, workSpec, parentTags);
    }
}
