package unnamed;

import java.util.List;

/** The rollout assignments active when a crash report's event was recorded. */
public final class AssignmentsSnapshot {
    public final List assignments;

    public AssignmentsSnapshot(List assignments) {
        this.assignments = assignments;
    }
}
