/*
 * A single function object whose actionId picks one of 30 small jobs to run on its argument. The
 * jobs cover name and profile checks, inbound protocol tests, pending task checks, database reads,
 * logging, and parsing of persisted VPN start and stop outcomes. Each branch casts the argument to
 * the type it expects, usually null-checks it through getClass, and returns a value, a Boolean, or
 * Unit for side-effect-only actions. Any throwable is rethrown unchanged through sneakyThrow, so
 * checked exceptions escape without being declared.
 */
package unnamed;

import kotlin.Unit;

import android.app.ActivityManager;
import android.content.res.Resources;
import android.util.Log;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.V2rayConfig;
import com.belvetec.ang.ui.ServerProxyChainActivity;
import com.belvetec.ang.ui.SettingsActivity;

import java.util.ArrayList;
import java.util.Map;

public final class TimerConfig implements SuspendFunction1 {

	/**
	 * Fixed at construction: values 0 to 28 pick a case, and any other value falls to the default
	 * branch.
	 */
	public final int actionId;

	public TimerConfig(int i) {
		actionId = i;
	}

	@Override
	public final Object invoke(Object obj) {
		Object result;
		boolean z;
		try {
			int i = this.actionId;
			Unit unit = Unit.INSTANCE;
			switch (i) {
				case 0:
					String name = (String) obj;
					int requestCode = ServerProxyChainActivity.REQUEST_CODE;
					// getClass acts as a null check here and in most cases below, so a null
					// argument throws a NullPointerException.
					name.getClass();
					// True for any non-empty name: "a" gives true and "" gives false.
					return Boolean.valueOf(name.length() > 0);
				case 1:
					String csv = (String) obj;
					long[] intervals = SettingsActivity.SettingsFragment.INTERVALS;
					csv.getClass();
					// Splits on both commas and semicolons, and the parts are returned wrapped in
					// an IterableSequence.
					Iterable parts = (Iterable) StringUtils.split(csv, new char[]{',', ';'}, 0, 6);
					return new IterableSequence(1, parts);
				case 2:
					((ConfigImporter) obj).count = 0;
					return unit;
				case 3:
					String message = (String) obj;
					message.getClass();
					Log.w("Shadowrocket", message);
					return unit;
				case 4:
					Clock clock = (Clock) obj;
					clock.getClass();
					AdCooldownPolicy adCooldownPolicy = AdCooldownPolicy.INSTANCE;
					AdCooldownPolicy.runWhenInitialized(clock);
					return unit;
				case 5:
					Resources resources = (Resources) obj;
					resources.getClass();
					// Always true once the Resources argument passes the null check.
					return Boolean.TRUE;
				case 6:
					Resources nightResources = (Resources) obj;
					nightResources.getClass();
					// Masks uiMode with 48 (0x30, the night-mode bits) and compares the result to
					// 32 (0x20, night yes). For example, uiMode 0x21 masks to 0x20 and gives true,
					// while 0x11 masks to 0x10 and gives false.
					return Boolean.valueOf((nightResources.getConfiguration().uiMode & 48) == 32);
				case 7:
					SqlConnection connection = (SqlConnection) obj;
					connection.getClass();
					// Collects distinct work spec ids as text, and the finally block closes the
					// statement even if stepping or reading throws.
					SqlStatement statement = connection.prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo");
					try {
						ArrayList ids = new ArrayList();
						while (statement.step()) {
							ids.add(statement.getText(0));
						}
						return ids;
					} finally {
						statement.close();
					}
				case 8:
					SqlStatement stepStatement = (SqlStatement) obj;
					stepStatement.getClass();
					// Advances one row and reports whether a row was available.
					return Boolean.valueOf(stepStatement.step());
				case 9:
					SqlStatement idStatement = (SqlStatement) obj;
					idStatement.getClass();
					MutableIdSet idSet = new MutableIdSet();
					while (idStatement.step()) {
						// Column 0 is read as a long and narrowed to int before it goes into the
						// set.
						idSet.add((int) idStatement.getLong(0));
					}
					return Refresher.keepIfActive(idSet);
				case 10:
					// Returns the class name of the running service's component.
					return ((ActivityManager.RunningServiceInfo) obj).service.getClassName();
				case 11:
					// Logs the preparation failure; case 12 logs a dispatch failure the same way
					// after a null check.
					Log.e("Shadowrocket", "Failed to prepare speed test batch", (Exception) obj);
					return unit;
				case 12:
					Exception exception = (Exception) obj;
					exception.getClass();
					Log.e("Shadowrocket", "Failed to dispatch speed test batch", exception);
					return unit;
				case 13:
					ProfileItem profileItem = (ProfileItem) obj;
					profileItem.getClass();
					return ToastUtils.normalize(profileItem.getServer());
				case 14:
					ProfileItem addressItem = (ProfileItem) obj;
					addressItem.getClass();
					Base64Codec base64Codec = Base64Util.CODEC;
					String server = addressItem.getServer();
					server.getClass();
					// An IP address returns true at once; otherwise the server must pass the
					// domain name check, and it is read and null-checked a second time for that.
					if (Base64Util.isIpAddress(server)) {
						return Boolean.TRUE;
					}
					String serverName = addressItem.getServer();
					serverName.getClass();
					return Boolean.valueOf(Base64Util.isDomainName(serverName));
				case 15:
					ProfileItem configItem = (ProfileItem) obj;
					configItem.getClass();
					// True for every config type other than CUSTOM.
					return Boolean.valueOf(configItem.getConfigType() != EConfigType.CUSTOM);
				case 16:
					V2rayConfig.InboundBean inboundBean = (V2rayConfig.InboundBean) obj;
					inboundBean.getClass();
					return Boolean.valueOf(CheckUtils.areEqual(inboundBean.getProtocol(), "http"));
				case 17:
					V2rayConfig.InboundBean proxyInbound = (V2rayConfig.InboundBean) obj;
					proxyInbound.getClass();
					// Accepts socks or http inbounds, whereas case 16 accepts only http.
					return Boolean.valueOf(CheckUtils.areEqual(proxyInbound.getProtocol(), "socks") || CheckUtils.areEqual(proxyInbound.getProtocol(), "http"));
				case 18:
					PendingEntry pendingEntry = (PendingEntry) obj;
					pendingEntry.getClass();
					// Cases 18 and 19 behave the same way: each returns true once the entry's task
					// has completed.
					return Boolean.valueOf(pendingEntry.task.isCompleted());
				case 19:
					PendingEntry otherEntry = (PendingEntry) obj;
					otherEntry.getClass();
					return Boolean.valueOf(otherEntry.task.isCompleted());
				case 20:
					Map.Entry entry = (Map.Entry) obj;
					entry.getClass();
					String key = (String) entry.getKey();
					String value = (String) entry.getValue();
					// Only keys with the stop-outcome prefix are considered, so key
					// vpn_stop_outcome_42 gives id 42. That id becomes an operation only when its
					// parsed outcome is PENDING. Any other key, a blank id, an unparsable value or
					// a non-pending outcome yields null.
					if (NumberParser.startsWith(key, "vpn_stop_outcome_", false)) {
						String stopId = StringUtils.removePrefix(key, "vpn_stop_outcome_");
						PersistedVpnStopOutcome stopOutcome = SdkUtils.parseLimit(value);
						if (!StringUtils.isBlank(stopId) && (stopOutcome != null ? stopOutcome.outcome : null) == RecordState.PENDING) {
							long sequence = stopOutcome.sequence;
							// The operation keeps the stored sequence and the id taken from the
							// key.
							result = new PendingVpnStopOperation(sequence, stopId);
							return result;
						}
					}
					result = null;
					return result;
				case 21:
					PendingVpnStopOperation pendingVpnStopOperation = (PendingVpnStopOperation) obj;
					pendingVpnStopOperation.getClass();
					// Maps a pending stop operation to its token; cases 23 and 26 do the same for
					// start operations.
					return pendingVpnStopOperation.requestToken;
				case 22:
					Map.Entry startEntry = (Map.Entry) obj;
					startEntry.getClass();
					String startKey = (String) startEntry.getKey();
					String startValue = (String) startEntry.getValue();
					// Follows the same scheme as case 20 for start outcomes, and also keeps the
					// status detail in the operation.
					if (NumberParser.startsWith(startKey, "vpn_start_outcome_", false)) {
						String startId = StringUtils.removePrefix(startKey, "vpn_start_outcome_");
						StatusResult startOutcome = SdkUtils.parseStatus(startValue);
						if (!StringUtils.isBlank(startId) && (startOutcome != null ? startOutcome.status : null) == StartStatus.PENDING) {
							String detail = startOutcome.detail;
							long startSequence = startOutcome.sequence;
							result = new PendingVpnStartOperation(startSequence, startId, detail);
							return result;
						}
					}
					result = null;
					return result;
				case 23:
					PendingVpnStartOperation pendingVpnStartOperation = (PendingVpnStartOperation) obj;
					pendingVpnStartOperation.getClass();
					return pendingVpnStartOperation.operationToken;
				case 24:
					// Cases 24 and 25 both test for a strictly positive value: 0 gives false and 1
					// gives true, while a null Long throws on unboxing.
					z = ((Long) obj).longValue() > 0;
					return Boolean.valueOf(z);
				case 25:
					z = ((Long) obj).longValue() > 0;
					return Boolean.valueOf(z);
				case 26:
					PendingVpnStartOperation startOperation = (PendingVpnStartOperation) obj;
					startOperation.getClass();
					return startOperation.operationToken;
				case 27:
					Throwable error = (Throwable) obj;
					// The throwable is ignored; cases 27 and 28 only record a failure with the
					// timeout guard.
					TimeoutGuard.INSTANCE.recordFailure();
					return unit;
				case 28:
					Throwable failure = (Throwable) obj;
					TimeoutGuard.INSTANCE.recordFailure();
					return unit;
				default:
					TrackedComponent component = (TrackedComponent) obj;
					component.getClass();
					// Returns the runtime class's simple name, so a component of class a.b.Foo
					// gives Foo.
					return component.getClass().getSimpleName();
			}
		} catch (Throwable thrown) {
			// Rethrown as is, not wrapped; the throw statement is never reached because
			// sneakyThrow always throws.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown with no cast
		// check.
		throw (T) thrown;
	}
}
