/*
 * An immutable value of ten fields: two identifier strings, three port numbers, a flag, two
 * inbound descriptors, a port set and a record string. equals, hashCode and toString each cover
 * all ten fields. copy keeps every field of the source except actualInbounds and publishedRecord,
 * which come from the arguments unless mask bits select the source's values.
 */
package unnamed;

import java.util.Set;

final public class RuntimePorts {
	public final String sessionId;
	public final String serverGuid;
	public final int socksPort;
	public final int httpPort;
	public final int dnsPort;
	public final boolean localProxyEnabled;
	public final InboundDescriptor customInbounds;
	public final Set retryablePorts;
	public final InboundDescriptor actualInbounds;
	public final String publishedRecord;
	
	public RuntimePorts(String sessionId, String serverGuid, int socksPort, int httpPort, int dnsPort, boolean localProxyEnabled, InboundDescriptor customInbounds, Set retryablePorts, InboundDescriptor actualInbounds, String publishedRecord) {
		// A null retryablePorts makes getClass throw NullPointerException before any field is set.
		// customInbounds, actualInbounds and publishedRecord may be null, and hashCode counts a
		// null one as 0.
		retryablePorts.getClass();
		this.sessionId = sessionId;
		this.serverGuid = serverGuid;
		this.socksPort = socksPort;
		this.httpPort = httpPort;
		this.dnsPort = dnsPort;
		this.localProxyEnabled = localProxyEnabled;
		this.customInbounds = customInbounds;
		this.retryablePorts = retryablePorts;
		this.actualInbounds = actualInbounds;
		this.publishedRecord = publishedRecord;
	}

	// Bit 0x100 of mask keeps the source's actualInbounds, bit 0x200 its publishedRecord.
	public static RuntimePorts copy(RuntimePorts source, InboundDescriptor inbounds, String record, int mask) {
		String sessionId = source.sessionId;
		String serverGuid = source.serverGuid;
		int socksPort = source.socksPort;
		int httpPort = source.httpPort;
		int dnsPort = source.dnsPort;
		boolean localProxyEnabled = source.localProxyEnabled;
		InboundDescriptor customInbounds = source.customInbounds;
		Set retryablePorts = source.retryablePorts;
		
		// Example: mask 0x300 ignores both arguments and returns an equal copy, while mask 0 takes
		// both from the arguments, nulls included.
		if ((mask & 256) != 0) {
			inbounds = source.actualInbounds;
		}
		
		Set ports = retryablePorts;
		
		if ((mask & 512) != 0) {
			record = source.publishedRecord;
		}
		
		Set portsToCopy = ports;
		portsToCopy.getClass();
		RuntimePorts result = new RuntimePorts(sessionId, serverGuid, socksPort, httpPort, dnsPort, localProxyEnabled, customInbounds, portsToCopy, inbounds, record);
		return result;
	}
	
	@Override
	public final boolean equals(Object value) {
		if (this != value) {
			if (value instanceof RuntimePorts) {
				RuntimePorts other = (RuntimePorts) value;
				// Fields are compared in declaration order; the last four go through
				// CheckUtils.areEqual and the rest are compared directly.
				return sessionId.equals(other.sessionId) 
					&& serverGuid.equals(other.serverGuid) 
					&& socksPort == other.socksPort 
					&& httpPort == other.httpPort 
					&& dnsPort == other.dnsPort 
					&& localProxyEnabled == other.localProxyEnabled 
					&& CheckUtils.areEqual(customInbounds, other.customInbounds) 
					&& CheckUtils.areEqual(retryablePorts, other.retryablePorts) 
					&& CheckUtils.areEqual(actualInbounds, other.actualInbounds) 
					&& CheckUtils.areEqual(publishedRecord, other.publishedRecord);
			} else {
				boolean res = false;
				return res;
			}
		} else {
			boolean res = true;
			return res;
		}
	}
	
	@Override
	public final int hashCode() {
		// Folds each field into a running hash with multiplier 31 in declaration order. Helpers
		// handle the string, int and boolean fields, and the rest are folded inline, with a null
		// descriptor or record adding 0.
		int sessionHash = sessionId.hashCode() * 31;
		int withGuid = StringHelpers.hashStringCombine(sessionHash, serverGuid, 31);
		int withSocks = UrlFormatter.addIntHash(socksPort, withGuid, 31);
		int withHttp = UrlFormatter.addIntHash(httpPort, withSocks, 31);
		
		int withProxy = Tasks.combineBoolean(UrlFormatter.addIntHash(dnsPort, withHttp, 31), 31, localProxyEnabled);
		InboundDescriptor custom = customInbounds;
		int customHash;
		
		if (custom == null) {
			customHash = 0;
		} else {
			customHash = custom.hashCode();
		}
		
		int fields = (withProxy + customHash) * 31;
		int withPorts = (retryablePorts.hashCode() + fields) * 31;
		InboundDescriptor actual = actualInbounds;
		int actualHash;
		
		if (actual == null) {
			actualHash = 0;
		} else {
			actualHash = actual.hashCode();
		}
		
		int withActual = (withPorts + actualHash) * 31;
		String record = publishedRecord;
		int hash;
		
		if (record != null) {
			hash = record.hashCode();
		} else {
			hash = 0;
		}
		
		return withActual + hash;
	}
	
	@Override
	public final String toString() {
		// Produces RuntimePorts(name=value, ...) with every field in declaration order; null
		// fields print as null.
		StringBuilder sb = StringHelpers.newBuilderFiveStrings("RuntimePorts(sessionId=", sessionId, ", serverGuid=", serverGuid, ", socksPort=");
		StringHelpers.appendIntStringIntStringToBuilder(sb, socksPort, ", httpPort=", httpPort, ", dnsPort=");
		sb = sb.append(dnsPort);
		sb = sb.append(", localProxyEnabled=");
		sb = sb.append(localProxyEnabled);
		sb = sb.append(", customInbounds=");
		sb = sb.append(customInbounds);
		sb = sb.append(", retryablePorts=");
		sb = sb.append(retryablePorts);
		sb = sb.append(", actualInbounds=");
		sb = sb.append(actualInbounds);
		sb = sb.append(", publishedRecord=");
		sb = sb.append(publishedRecord);
		sb = sb.append(")");
		return sb.toString();
	}
}
