package unnamed;

/** Compliance data attached to a logged event; ComplianceData is its value form. */
public abstract class AbstractComplianceData {
}
