/*
 * Wraps one ServiceHandle in a final field so it can be passed around.
 */
package unnamed;

public final class ServiceHolder
{
    public final ServiceHandle service;

    public ServiceHolder(ServiceHandle service)
    {
        this.service = service;
    }
}
