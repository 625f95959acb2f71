/*
 * Interface exposing one shared default companion value to implementers.
 */
package unnamed;

public interface Constants {
    dramerex.ConstantsCompanion defaultValue = dramerex.ConstantsCompanion.a;
}
