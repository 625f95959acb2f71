/*
 * Single-method interface that returns a DnsLookup on each get call.
 */
package unnamed;

public interface ConfigProvider {
	public abstract DnsLookup get();
}
