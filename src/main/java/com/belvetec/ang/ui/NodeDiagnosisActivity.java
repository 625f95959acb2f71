package com.belvetec.ang.ui;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.valrero.proxy.R;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.ProfileManager;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import com.belvetec.ang.databinding.ActivityNodeDiagnosisBinding;
import unnamed.AdEventLogger;
import unnamed.AdManager;
import unnamed.ArrayIterable;
import unnamed.BaseActivity;
import unnamed.CheckUtils;
import unnamed.DiagnosisTarget;
import unnamed.ConnectivityUtils;
import unnamed.ConsentFormController;
import unnamed.ConsentState;
import unnamed.CoroutineUtils;
import unnamed.ErrorReporter;
import unnamed.ImmersiveMode;
import unnamed.LazyHolder;
import unnamed.LifecycleScopes;
import unnamed.ListUtil;
import unnamed.MathUtils;
import unnamed.MultiTaskSuspendLambda;
import unnamed.NativeAdLoadCallback;
import unnamed.NodeDiagnosisClickListener;
import unnamed.NumberParser;
import unnamed.ProbeServer;
import unnamed.ProbeStatus;
import unnamed.SiteResult;
import unnamed.StringUtils;
import unnamed.TimeOffset;
import unnamed.UrlFormatter;

public final class NodeDiagnosisActivity extends BaseActivity {
    public static final int STABLE = 0;

    public final LazyHolder binding = new LazyHolder(() -> ActivityNodeDiagnosisBinding.inflate(getLayoutInflater()));
    public String nodeGuid = "";
    public Job diagnosisJob;
    public ProbeServer probeServer;
    public long adLoadTime = ConsentFormController.globalGeneration;
    public NativeAd adView;
    public boolean adLoading;
    public boolean adRequested;
    public Integer basePaddingTop;

    // Returns the VPN network, but only while the diagnosed node is the selected one.
    public static final Network findVpnNetwork(NodeDiagnosisActivity nodeDiagnosisActivity) {
        if (CheckUtils.areEqual(ProfileManager.getSelectedGuid(), nodeDiagnosisActivity.nodeGuid)) {
            Object systemService = nodeDiagnosisActivity.getSystemService("connectivity");
            ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
            if (connectivityManager != null) {
                for (Network network : connectivityManager.getAllNetworks()) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities != null && networkCapabilities.hasTransport(4)) {
                        return network;
                    }
                }
            }
        }
        return null;
    }

    public final void onConsentStateChanged(ConsentState consentState) {
        if (consentState == ConsentState.NOT_ENTITLED) {
            if (this.adRequested) {
                loadAd();
                return;
            }
            return;
        }
        clearAd();
    }

    public final void onTopInsetChanged(int i) {
        int basePadding;
        Integer num = this.basePaddingTop;
        if (num != null) {
            basePadding = num;
        } else {
            basePadding = ((View) getBinding().toolbar.getParent()).getPaddingTop();
            this.basePaddingTop = basePadding;
        }
        View view2 = ((View) getBinding().toolbar.getParent());
        if (i < 0) {
            i = 0;
        }
        int extraPaddingTop = basePadding + i;
        view2.setPadding(view2.getPaddingLeft(), extraPaddingTop, view2.getPaddingRight(), view2.getPaddingBottom());
    }

    public final ImmersiveMode getImmersiveMode() {
        return ImmersiveMode.IMMERSIVE_DARK_CONTENT;
    }

    public final String formatDelay(long j) {
        if (j > 0) {
            return j + "ms";
        }
        return getString(R.string.toast_failure);
    }

    public final ActivityNodeDiagnosisBinding getBinding() {
        return (ActivityNodeDiagnosisBinding) this.binding.getValue();
    }

    public final void handleIntent(Intent intent) {
        String stringExtra = intent.getStringExtra("guid");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.nodeGuid = stringExtra;
        ProfileItem profile = ProfileManager.findProfile(stringExtra);
        TextView textView = getBinding().tvNodeName;
        String displayName = profile != null ? profile.getDisplayName() : null;
        if (displayName == null) {
            displayName = "";
        }
        if (StringUtils.isBlank(displayName)) {
            displayName = getString(R.string.toast_none_data);
        }
        textView.setText(getString(R.string.node_diagnosis_current_node, displayName));
        if (intent.getBooleanExtra("browser_result", false)) {
            String stringExtra2 = intent.getStringExtra("browser_site_results");
            if (stringExtra2 == null) {
                stringExtra2 = "";
            }
            if (!StringUtils.isBlank(stringExtra2)) {
                Uri parse = Uri.parse("shadowrocket://diagnosis-result?".concat(stringExtra2));
                startProbes(parseBrowserResults(parse, getTestUrls()), true);
                return;
            }
            long longExtra = intent.getLongExtra("browser_baidu_delay", -1L);
            long longExtra2 = intent.getLongExtra("browser_google_delay", -1L);
            String stringExtra3 = intent.getStringExtra("browser_baidu_error");
            String str = stringExtra3 == null ? "" : stringExtra3;
            String stringExtra4 = intent.getStringExtra("browser_google_error");
            startProbes(defaultProbeResults(longExtra, longExtra2, str, stringExtra4 == null ? "" : stringExtra4), true);
            return;
        }
        startDiagnosis();
    }

    public final void startProbes(List<SiteResult> list, boolean z) {
        Job job = this.diagnosisJob;
        if (job != null) {
            job.cancel(null);
        }
        if (z) {
            resetStatusRows();
        }
        this.diagnosisJob = CoroutineUtils.launch(LifecycleScopes.scopeOf(this), null, null, new MultiTaskSuspendLambda(this, list, null, 7), 3);
    }

    public final void resetStatusRows() {
        getBinding().progressDiagnosis.setProgress(0);
        getBinding().diagnosisAdCard.setVisibility(8);
        getBinding().btnOpenSettings.setVisibility(8);
        setSummary(R.color.colorPrimaryBlue, "--", "SCANNING");
        setStatCards("--", "--", "--");
        getBinding().tvResult.setText(getString(R.string.node_diagnosis_status_waiting));
        for (TextView textView : (List<TextView>) ArrayIterable.listOf(new TextView[]{getBinding().stepVpnStatus, getBinding().stepGoogleStatus, getBinding().stepDnsStatus, getBinding().stepTrueDelayStatus, getBinding().stepBaiduStatus})) {
            setStatus(textView, R.string.node_diagnosis_status_waiting, ProbeStatus.WAITING);
        }
    }

    public final void startDiagnosis() {
        Job job = this.diagnosisJob;
        if (job != null) {
            job.cancel(null);
        }
        stopProbeServer();
        String str = this.nodeGuid;
        resetStatusRows();
        getBinding().btnRetest.setEnabled(false);
        getBinding().btnBrowserDiagnosis.setEnabled(false);
        getBinding().tvHeroStatus.setText(getString(R.string.node_diagnosis_running));
        setStatus(getBinding().stepVpnStatus, R.string.node_diagnosis_status_testing, ProbeStatus.RUNNING);
        setStatus(getBinding().stepGoogleStatus, R.string.node_diagnosis_status_waiting, ProbeStatus.WAITING);
        setStatus(getBinding().stepDnsStatus, R.string.node_diagnosis_status_testing, ProbeStatus.RUNNING);
        setStatus(getBinding().stepTrueDelayStatus, R.string.node_diagnosis_status_testing, ProbeStatus.RUNNING);
        getBinding().tvResult.setText(getString(R.string.node_diagnosis_webview_running));
        this.diagnosisJob = CoroutineUtils.launch(LifecycleScopes.scopeOf(this), null, null, new MultiTaskSuspendLambda(this, str, null, 8), 3);
    }

    public final void setSummary(int i, String str, String str2) {
        int color = getColor(i);
        getBinding().tvScoreValue.setText(str);
        getBinding().tvScoreValue.setTextColor(color);
        getBinding().tvStatePill.setText(str2);
        getBinding().tvStatePill.setTextColor(color);
    }

    public final void setStatus(TextView textView, int i, ProbeStatus status) {
        textView.setText(i);
        int colorRes;
        switch (status.ordinal()) {
            case 0:
                colorRes = R.color.colorTextSecondary;
                break;
            case 1:
                colorRes = R.color.colorPrimaryBlue;
                break;
            case 2:
                colorRes = R.color.colorSuccess;
                break;
            case 3:
                colorRes = R.color.colorError;
                break;
            default:
                ErrorReporter.noWhenBranchMatched();
                return;
        }
        textView.setTextColor(getColor(colorRes));
    }

    public final void setDelayText(TextView textView, long j) {
        if (j > 0) {
            textView.setText(formatDelay(j));
            textView.setTextColor(getColor(R.color.colorSuccess));
            return;
        }
        setStatus(textView, R.string.node_diagnosis_status_failed, ProbeStatus.FAILED);
    }

    public final void loadAd() {
        this.adRequested = true;
        String adUnitId = getString(R.string.native_adUnitId);
        if (ConnectivityUtils.isEntitled()) {
            AdEventLogger.logSkip("node_diagnosis_native", "native", "premium_user", adUnitId, null, 16);
            getBinding().diagnosisAdCard.setVisibility(8);
            return;
        }
        String skipReason = AdManager.getSkipReason(this);
        if (skipReason != null) {
            AdEventLogger.logSkip("node_diagnosis_native", "native", skipReason, adUnitId, null, 16);
            getBinding().diagnosisAdCard.setVisibility(8);
            return;
        }
        if (this.adView != null && getBinding().diagnosisAdContainer.getChildCount() > 0) {
            AdEventLogger.logSkip("node_diagnosis_native", "native", "cached_ad_visible", adUnitId, null, 16);
            getBinding().diagnosisAdCard.setVisibility(0);
            return;
        }
        if (this.adLoading) {
            AdEventLogger.logSkip("node_diagnosis_native", "native", "already_loading", adUnitId, null, 16);
            return;
        }
        if (!AdManager.canRequest("node_diagnosis_native")) {
            AdEventLogger.logSkip("node_diagnosis_native", "native", "request_throttled", adUnitId, null, 16);
            return;
        }
        this.adLoading = true;
        long generation = ConsentFormController.globalGeneration;
        TimeOffset tracker = AdEventLogger.logRequest("node_diagnosis_native", "native", adUnitId, 0);
        NativeAdLoadCallback callback = new NativeAdLoadCallback(generation, this, adUnitId, tracker);
        try {
            AdRequest request = AdManager.buildRequest(adUnitId);
            NativeAdLoader.load(request, callback);
        } catch (Throwable th) {
            this.adLoading = false;
            getBinding().diagnosisAdCard.setVisibility(8);
            Log.e("Shadowrocket", "Failed to load node diagnosis ad", th);
            AdEventLogger.logFailure("node_diagnosis_native", "native", adUnitId, th, tracker);
        }
    }

    public final void clearAd() {
        Ad ad = this.adView;
        if (ad != null) {
            ad.destroy();
        }
        this.adView = null;
        getBinding().diagnosisAdContainer.removeAllViews();
        getBinding().diagnosisAdCard.setVisibility(8);
    }

    public final void stopProbeServer() {
        ProbeServer server = this.probeServer;
        if (server != null) {
            server.stopped = true;
            try {
                ((ServerSocket) server.socket).close();
            } catch (Throwable ignored) {
            }
        }
        this.probeServer = null;
    }

    public final List<DiagnosisTarget> getTestUrls() {
        String saved = ProfileManager.getSettingsStorage().decodeString("pref_node_diagnosis_urls");
        String source = saved == null ? "" : saved;
        List<DiagnosisTarget> list = SiteResult.parseSites(source, 6);
        if (!list.isEmpty()) {
            return list;
        }
        // No usable custom URLs: a local site for the device language, plus Google
        Locale locale = getResources().getConfiguration().getLocales().get(0);
        String language = locale.getLanguage();
        Locale root = Locale.ROOT;
        String lang = MathUtils.lowercase(root, language, root);
        String country = locale.getCountry().toUpperCase(root);
        return ArrayIterable.listOf(new DiagnosisTarget[]{lang.equals("zh") && country.equals("CN") ? new DiagnosisTarget("Baidu", "https://www.baidu.com/", false)
                : lang.equals("zh") ? new DiagnosisTarget("Yahoo", "https://tw.yahoo.com/", false)
                : lang.equals("ja") ? new DiagnosisTarget("Yahoo Japan", "https://www.yahoo.co.jp/", false)
                : lang.equals("ko") ? new DiagnosisTarget("Naver", "https://www.naver.com/", false)
                : lang.equals("ru") ? new DiagnosisTarget("Yandex", "https://yandex.com/", false)
                : lang.equals("vi") ? new DiagnosisTarget("VnExpress", "https://vnexpress.net/", false)
                : lang.equals("th") ? new DiagnosisTarget("Sanook", "https://www.sanook.com/", false)
                : lang.equals("id") ? new DiagnosisTarget("Detik", "https://www.detik.com/", false)
                : lang.equals("tr") ? new DiagnosisTarget("Hurriyet", "https://www.hurriyet.com.tr/", false)
                : lang.equals("fa") ? new DiagnosisTarget("Aparat", "https://www.aparat.com/", false)
                : lang.equals("ar") ? new DiagnosisTarget("Al Jazeera", "https://www.aljazeera.net/", false)
                : lang.equals("hi") ? new DiagnosisTarget("NDTV", "https://www.ndtv.com/", false)
                : lang.equals("bn") ? new DiagnosisTarget("Prothom Alo", "https://www.prothomalo.com/", false)
                : new DiagnosisTarget("Cloudflare", "https://www.cloudflare.com/", false),
                new DiagnosisTarget("Google", "https://www.google.com/", true)});
    }

    public final String buildBrowserReport(String main, List<SiteResult> list, boolean z, boolean z2) {
        Iterable iterable = list;
        String fullText = ListUtil.joinToString(iterable, "\n", null, null, 0, (Function1<SiteResult, String>) r -> r.site.label + ": " + formatDelay(r.delay), 30);
        if (!StringUtils.isBlank(fullText)) {
            main = UrlFormatter.concat3(main, "\n\n", getString(R.string.node_diagnosis_browser_site_results, fullText));
        }
        ArrayList arrayList = new ArrayList();
        for (Object next : iterable) {
            if (!StringUtils.isBlank(((SiteResult) next).error)) {
                arrayList.add(next);
            }
        }
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it2 = arrayList.iterator();
        while (true) {
            if (it2.hasNext()) {
                SiteResult result = (SiteResult) it2.next();
                String str = result.site.label;
                String str2 = result.error;
                Pattern compile = Pattern.compile("\\s+");
                String replaceAll = compile.matcher(str2).replaceAll(" ");
                String shortened = StringUtils.take(160, StringUtils.trim(replaceAll).toString());
                if (StringUtils.isBlank(shortened)) {
                    shortened = getString(R.string.toast_failure);
                }
                arrayList2.add(str + ": " + shortened);
            } else {
                break;
            }
        }
        if (arrayList2.isEmpty()) {
            return main;
        }
        ArrayList errors = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Object next : iterable) {
            errors.add(((SiteResult) next).error);
        }
        String lowerCase = ListUtil.joinToString(errors, " ", null, null, 0, null, 62).toLowerCase(Locale.ROOT);
        return main + "\n\n" + getString(R.string.node_diagnosis_browser_error_details, ListUtil.joinToString(arrayList2, "\n", null, null, 0, null, 62)) + "\n\n" + (StringUtils.contains(lowerCase, "timeout", false) ? z && z2 ? getString(R.string.node_diagnosis_browser_error_timeout_node_advice) : getString(R.string.node_diagnosis_browser_error_timeout_dns_advice) : StringUtils.contains(lowerCase, "failed to fetch", false) || StringUtils.contains(lowerCase, "networkerror", false) || StringUtils.contains(lowerCase, "typeerror", false) ? z && z2 ? getString(R.string.node_diagnosis_browser_error_network_node_advice) : getString(R.string.node_diagnosis_browser_error_network_dns_advice) : getString(R.string.node_diagnosis_browser_error_generic_advice));
    }

    public final void setStatCards(String sampleText, String latencyText, String uiMessageText) {
        getBinding().metricBaiduValue.setText(sampleText);
        getBinding().metricRttValue.setText(latencyText);
        getBinding().metricGoogleValue.setText(uiMessageText);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getBinding().getRoot());
        setSupportActionBar(getBinding().toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.node_diagnosis_title));
        getBinding().btnRetest.setOnClickListener(new NodeDiagnosisClickListener(this, 0));
        getBinding().btnBrowserDiagnosis.setOnClickListener(new NodeDiagnosisClickListener(this, 1));
        getBinding().btnOpenSettings.setOnClickListener(new NodeDiagnosisClickListener(this, 2));
        Intent intent = getIntent();
        handleIntent(intent);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.adView != null) {
            if (this.adLoadTime == ConsentFormController.globalGeneration) {
                if (!AdManager.shouldKeepAd(this)) {
                    clearAd();
                    return;
                }
                return;
            }
            clearAd();
        }
    }

    @Override
    public final void onDestroy() {
        Job job = this.diagnosisJob;
        if (job != null) {
            job.cancel(null);
        }
        stopProbeServer();
        Ad ad = this.adView;
        if (ad != null) {
            ad.destroy();
        }
        this.adView = null;
        super.onDestroy();
    }

    public static final List<SiteResult> defaultProbeResults(long j, long j2, String str, String str2) {
        return ArrayIterable.listOf(new SiteResult[]{new SiteResult(new DiagnosisTarget("Baidu", "https://www.baidu.com/", false), j, str), new SiteResult(new DiagnosisTarget("Google", "https://www.google.com/", true), j2, str2)});
    }

    public static final List<SiteResult> parseBrowserResults(Uri uri, List<DiagnosisTarget> list) {
        String queryParameter = uri.getQueryParameter("bd");
        boolean d = CheckUtils.areEqual(uri.getQueryParameter("baidu"), "1");
        long parseDelay = parseDelay(queryParameter, d);
        String queryParameter2 = uri.getQueryParameter("gd");
        boolean d2 = CheckUtils.areEqual(uri.getQueryParameter("google"), "1");
        long parseDelay2 = parseDelay(queryParameter2, d2);
        String queryParameter3 = uri.getQueryParameter("be");
        String str2 = queryParameter3 == null ? "" : queryParameter3;
        String queryParameter4 = uri.getQueryParameter("ge");
        String str3 = queryParameter4 == null ? "" : queryParameter4;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        int index = 0;
        for (Object next : list) {
            int nextIndex = index + 1;
            if (index >= 0) {
                DiagnosisTarget site = (DiagnosisTarget) next;
                boolean ok = CheckUtils.areEqual(uri.getQueryParameter("ok" + index), "1");
                long delay = parseDelay(uri.getQueryParameter("d" + index), ok);
                String str = "";
                String queryParameter5 = uri.getQueryParameter("e" + index);
                if (queryParameter5 != null) {
                    str = queryParameter5;
                }
                arrayList.add(new SiteResult(site, delay, str));
                index = nextIndex;
            } else {
                ArrayIterable.throwIndexOverflow();
                throw null;
            }
        }
        List<SiteResult> results = arrayList;
        // Older browser pages only report the Baidu/Google pair
        if (results.isEmpty()) {
            results = defaultProbeResults(parseDelay, parseDelay2, str2, str3);
        }
        return results;
    }

    public static final String escapeJs(String str) {
        return NumberParser.replace(NumberParser.replace(NumberParser.replace(NumberParser.replace(str, "\\", "\\\\", false), "'", "\\'", false), "\n", "\\n", false), "\r", "\\r", false);
    }

    // -1 when the site failed; a successful load without a positive delay counts as 1 ms.
    public static final long parseDelay(String str, boolean z) {
        if (z) {
            if (str != null) {
                Long parsed = NumberParser.toLongOrNull(str);
                if (parsed != null) {
                    return parsed.longValue() > 0 ? parsed.longValue() : 1;
                }
                return 1;
            }
            return 1;
        }
        return -1;
    }

    public static final void setTextOrHide(View view, String str) {
        if (str == null) {
            if (view != null) {
                view.setVisibility(4);
            }
            return;
        }
        if (view != null) {
            view.setVisibility(0);
        }
        if (view instanceof Button) {
            ((Button) view).setText(str);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(str);
        }
    }

    public static final SiteResult selectUntrustedResult(List<SiteResult> list) {
        Object obj;
        Iterator it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                obj = it.next();
                if (!((SiteResult) obj).site.global) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        SiteResult result = (SiteResult) obj;
        if (result == null) {
            return (SiteResult) ListUtil.firstOrNull(list);
        }
        return result;
    }

    public static final SiteResult selectTrustedResult(List<SiteResult> list) {
        Object obj;
        Iterator it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                obj = it.next();
                if (((SiteResult) obj).site.global) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        SiteResult result = (SiteResult) obj;
        if (result == null) {
            result = (SiteResult) ListUtil.firstOrNull(ListUtil.reversed(list));
            if (result == null) {
                return (SiteResult) ListUtil.firstOrNull(list);
            }
            return result;
        }
        return result;
    }
}
