package unnamed;

import java.util.LinkedHashMap;

/**
 * One property of a contact card: an optional group name and its parameters. Subclasses add
 * their values and list them in toMap(); equality is by class, group (ignoring case) and
 * parameters.
 */
public abstract class EntryHandle {
    public String group;
    public Object parameters;

    /** The property's values by name, in order. */
    public abstract LinkedHashMap toMap();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EntryHandle other = (EntryHandle) obj;
        if (group == null ? other.group != null : !group.equalsIgnoreCase(other.group)) {
            return false;
        }
        return parameters == null ? other.parameters == null : parameters.equals(other.parameters);
    }

    @Override
    public int hashCode() {
        int result = 31 + (group == null ? 0 : group.toLowerCase().hashCode());
        return 31 * result + (parameters == null ? 0 : parameters.hashCode());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [group=" + group + ", parameters=" + parameters + ", " + toMap() + "]";
    }
}
