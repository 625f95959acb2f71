/*
 * Adds no members; it only combines PipeBase with the PipeStage interface.
 */
package unnamed;

public abstract class AbstractPipe extends PipeBase implements PipeStage {}
