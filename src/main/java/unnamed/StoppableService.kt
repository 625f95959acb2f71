package unnamed

/** A helper run beside the core (for example TProxyService) that can be stopped. */
interface StoppableService {
    fun stop()
}
