/*
 * Encoder that writes a files payload as two named fields, files then orgId, through the shared
 * INSTANCE.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class ReportEncoder2 implements Encoder {
    public static final ReportEncoder2 INSTANCE = new ReportEncoder2();
    public static final FieldName FILES_DESCRIPTOR = FieldName.of("files");
    public static final FieldName ORG_ID_DESCRIPTOR = FieldName.of("orgId");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The payload must be a FilesPayloadData underneath, since both fields are read through
        // that cast.
        FilesPayload payload = (FilesPayload) obj;
        ValueWriter writer = (ValueWriter) obj2;
        List files = ((FilesPayloadData) payload).files;
        writer.add(FILES_DESCRIPTOR, files);
        String orgId = ((FilesPayloadData) payload).orgId;
        writer.add(ORG_ID_DESCRIPTOR, orgId);
    }
}
