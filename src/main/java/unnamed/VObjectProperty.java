/*
 * Mutable holder for one property with group, name, parameters and value, giving value equality, a
 * matching hash code and a readable debug string.
 */
package unnamed;

import com.github.mangstadt.vinnie.VObjectParameters;

public final class VObjectProperty {
    public String group;
    public String name;
    public VObjectParameters parameters;
    public String value;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || VObjectProperty.class != obj.getClass()) {
            return false;
        }
        VObjectProperty vObjectProperty = (VObjectProperty) obj;
        String str = this.group;
        // Null group, name and value each count as equal only to null on the other side.
        if (str == null ? vObjectProperty.group == null : str.equals(vObjectProperty.group)) {
            String str2 = this.name;
            // parameters is dereferenced here, so it must be non-null on this object.
            if ((str2 == null ? vObjectProperty.name == null : str2.equals(vObjectProperty.name)) && this.parameters.equals(vObjectProperty.parameters)) {
                String str3 = this.value;
                return str3 == null ? vObjectProperty.value == null : str3.equals(vObjectProperty.value);
            }
            return false;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        String str = this.group;
        int hashCode = ((str != null ? str.hashCode() : 0) + 31) * 31;
        String str2 = this.name;
        // Hash chain is ((((31 + group) * 31 + name) * 31 + parameter map) * 31 + value), with a
        // null string contributing 0; it uses the parameters' map, not the parameters object.
        int hashCode2 = (this.parameters.getMap().hashCode() + (((str2 != null ? str2.hashCode() : 0) + hashCode) * 31)) * 31;
        String str3 = this.value;
        return hashCode2 + (str3 != null ? str3.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder("VObjectProperty [group=").append(this.group).append(", name=").append(this.name)
                .append(", parameters=").append(this.parameters).append(", value=");
        // The helper appends the value and the closing bracket, completing the bracketed form.
        return StringHelpers.appendTwoToBuilder(this.value, "]", builder);
    }
}
