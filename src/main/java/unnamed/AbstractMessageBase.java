/*
 * Empty abstract subclass of BaseMessage that declares no members.
 */
package unnamed;

public abstract class AbstractMessageBase extends BaseMessage
{
}
