package unnamed;

public abstract class AssignmentBase {
}
