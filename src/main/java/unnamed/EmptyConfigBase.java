/*
 * Base for configs whose nine superclass fields all start as null.
 */
package unnamed;

public abstract class EmptyConfigBase extends ConfigBase {

  protected EmptyConfigBase() {
    super(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null);
  }
}
