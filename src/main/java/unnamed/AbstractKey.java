package unnamed;

/**
 * A parameter value of a contact card: ez-vcard's VCardParameter (served), under the name the
 * first commit's keys extend. The value is kept lower-case unless the key preserves case; keys
 * are equal when they are of the same class and hold the same value.
 */
public abstract class AbstractKey extends ezvcard.parameter.VCardParameter {
    protected AbstractKey(String value, boolean preserveCase) {
        super(value, preserveCase);
    }
}
