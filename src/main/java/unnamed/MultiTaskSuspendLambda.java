package unnamed;

import android.content.Context;
import android.net.Network;

import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.ui.NodeDiagnosisActivity;
import com.valrero.proxy.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspend lambda whose job is chosen by {@code kind}. Cases 7 and 8 are the node diagnosis screen's
 * probe engine. Case 9 runs once the launcher opens: it records
 * the user's locale as the "user_locale" user property of the app's analytics.
 */
public final class MultiTaskSuspendLambda extends SuspendLambda implements SuspendFunction2 {
    private final Object first;
    private final Object second;
    private final int kind;

    public MultiTaskSuspendLambda(Object first, Object second, Continuation completion, int kind) {
        super(2, completion);
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public CoroutineContinuation create(CoroutineContinuation completion, Object value) {
        return new MultiTaskSuspendLambda(first, second, completion, kind);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((MultiTaskSuspendLambda) create((CoroutineContinuation) p2, p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        switch (kind) {
            case 7: {
                // Shows the site results: a row per site kind, the score, the stat cards and the report.
                NodeDiagnosisActivity a = (NodeDiagnosisActivity) first;
                List<SiteResult> results = (List<SiteResult>) second;
                SiteResult local = NodeDiagnosisActivity.selectUntrustedResult(results);
                SiteResult global = NodeDiagnosisActivity.selectTrustedResult(results);
                int ok = 0;
                long best = -1;
                for (SiteResult r : results) {
                    if (r.delay > 0) {
                        ok++;
                        best = best < 0 ? r.delay : Math.min(best, r.delay);
                    }
                }
                long localDelay = local != null ? local.delay : -1, globalDelay = global != null ? global.delay : -1;
                a.setDelayText(a.getBinding().stepBaiduStatus, localDelay);
                a.setDelayText(a.getBinding().stepGoogleStatus, globalDelay);
                a.getBinding().progressDiagnosis.setProgress(5);
                boolean passed = ok > 0 && ok == results.size();
                String label = passed ? "PASSED" : "FAILED";
                a.setSummary(passed ? R.color.colorSuccess : R.color.colorError, ok + "/" + results.size(), label);
                a.setStatCards(a.formatDelay(localDelay), a.formatDelay(best), a.formatDelay(globalDelay));
                a.getBinding().tvHeroStatus.setText(label);
                a.getBinding().tvResult.setText(a.buildBrowserReport(label + " " + ok + "/" + results.size(), results, NodeDiagnosisActivity.findVpnNetwork(a) != null, globalDelay <= 0));
                a.getBinding().btnOpenSettings.setVisibility(passed ? 8 : 0);
                a.getBinding().btnRetest.setEnabled(true);
                a.getBinding().btnBrowserDiagnosis.setEnabled(true);
                a.loadAd();
                return Unit.INSTANCE;
            }
            case 8: {
                // Node diagnosis off the main thread: TCP connect to the node, then each test site (DNS, HTTP),
                // through the VPN when this node is the connected one.
                NodeDiagnosisActivity a = (NodeDiagnosisActivity) first;
                String guid = (String) second;
                new Thread(() -> {
                    ProfileItem profile = ProfileManager.findProfile(guid);
                    long node = -1;
                    try {
                        node = SiteResult.connect(InetAddress.getByName(profile.getServer()), Integer.parseInt(profile.getServerPort()), null);
                    } catch (Exception ignored) {
                    }
                    Network network = NodeDiagnosisActivity.findVpnNetwork(a);
                    List<SiteResult> results = new ArrayList<>();
                    for (DiagnosisTarget site : a.getTestUrls()) {
                        results.add(SiteResult.probe(site, network));
                    }
                    long nodeDelay = node;
                    a.runOnUiThread(() -> {
                        if (a.isDestroyed() || !guid.equals(a.nodeGuid)) return;
                        long dns = -1, best = -1;
                        for (SiteResult r : results) {
                            if (r.dnsMillis > 0) dns = dns < 0 ? r.dnsMillis : Math.min(dns, r.dnsMillis);
                            if (r.delay > 0) best = best < 0 ? r.delay : Math.min(best, r.delay);
                        }
                        a.setDelayText(a.getBinding().stepVpnStatus, nodeDelay);
                        a.setDelayText(a.getBinding().stepDnsStatus, dns);
                        a.setDelayText(a.getBinding().stepTrueDelayStatus, best);
                        a.getBinding().progressDiagnosis.setProgress(2);
                        a.startProbes(results, false);
                        a.stopProbeServer();
                    });
                }).start();
                return Unit.INSTANCE;
            }
            case 9: {
                Locale locale = (Locale) second;
                if (locale != null) {
                    FirebaseAnalytics.getInstance((Context) first).setUserProperty("user_locale", locale.toLanguageTag());
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
