/*
 * Subclass that passes its loader to the parent constructor and adds nothing.
 */
package unnamed;

public final class ConfigWrapper extends dramerex.au0 {

    public ConfigWrapper(dramerex.cu0 loader) {
        super(loader);
    }
}
