package unnamed;

/** A value given once at construction (a constant provider or a property's value). */
public class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
