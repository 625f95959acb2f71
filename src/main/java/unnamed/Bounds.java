/*
 * Gives read access to a source uq4 and a target uq4 on top of ph5.
 */
package unnamed;

public interface Bounds extends ph5 {

    uq4 getSource();

    uq4 getTarget();

}
