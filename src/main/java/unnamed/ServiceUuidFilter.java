/*
 * A WorkRequest subclass that adds nothing; its constructor passes id, workSpec and parentTags
 * unchanged to the superclass.
 */
package unnamed;

import java.util.HashSet;
import java.util.UUID;

public final class ServiceUuidFilter extends androidx.work.WorkRequest {
    public ServiceUuidFilter(UUID id, androidx.work.impl.model.WorkSpec workSpec, HashSet parentTags) {
        super(id, workSpec, parentTags);
    }
}
