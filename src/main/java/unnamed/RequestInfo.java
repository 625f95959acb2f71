/*
 * Mutable per-request record: index starts at -1, enabled stays null until set, and source
 * defaults to unspecified.
 */
package unnamed;

public final class RequestInfo {

	public int index = -1;
	public ConfigEntry primaryConfig;
	public ConfigEntry secondaryConfig;
	public int count;
	public Boolean enabled;
	public int retryCount;
	public long timestamp;
	public CronetSource source = CronetSource.CRONET_SOURCE_UNSPECIFIED;
}
