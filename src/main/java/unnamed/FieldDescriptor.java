package unnamed;

import java.util.Map;

/** A field's name with its encoding attributes (annotation type to annotation), as the proto encoder reads them. */
public final class FieldDescriptor {
    public final String name;
    public final Map attributes;

    public FieldDescriptor(String name, Map attributes) {
        this.name = name;
        this.attributes = attributes;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor descriptor = (FieldDescriptor) other;
        return this.name.equals(descriptor.name) && this.attributes.equals(descriptor.attributes);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() * 1000003 ^ this.attributes.hashCode();
    }

    @Override
    public final String toString() {
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.attributes.values() + "}";
    }
}
