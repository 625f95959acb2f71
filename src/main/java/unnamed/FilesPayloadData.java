package unnamed;

import java.util.List;

public final class FilesPayloadData extends FilesPayload {
    public final List files;
    public final String orgId;

    public FilesPayloadData(List files, String orgId) {
        this.files = files;
        this.orgId = orgId;
    }
}
