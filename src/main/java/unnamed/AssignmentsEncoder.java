/*
 * Singleton encoder that writes the assignments list of an AssignmentsSnapshot under the
 * "assignments" key; the casts throw unless it gets a snapshot and a ValueWriter.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class AssignmentsEncoder implements Encoder {
    public static final AssignmentsEncoder INSTANCE = new AssignmentsEncoder();
    public static final FieldName ASSIGNMENTS_KEY =
            FieldName.of("assignments");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        List list = ((AssignmentsSnapshot) obj).assignments;
        ((ValueWriter) obj2)
                .writeObject(ASSIGNMENTS_KEY, list);
    }
}
