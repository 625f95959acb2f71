package com.belvetec.ang.ui;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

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

import com.valrero.proxy.R;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.ProfileManager;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.ActivityNodeDiagnosisBinding;
import unnamed.AdEventLogger;
import unnamed.AdManager;
import unnamed.ArrayIterable;
import unnamed.BaseActivity;
import unnamed.CallbackAdapter;
import unnamed.CallbackDispatcher;
import unnamed.CheckUtils;
import unnamed.CollectionsKt;
import unnamed.ConnectivityUtils;
import unnamed.ConsentFormController;
import unnamed.ConsentState;
import unnamed.ControlJob;
import unnamed.CoroutineUtils;
import unnamed.DispatchTask;
import unnamed.ErrorReporter;
import unnamed.FilteredSequence;
import unnamed.FlatMappedSequence;
import unnamed.ImmersiveMode;
import unnamed.LambdaDispatcher;
import unnamed.LazyHolder;
import unnamed.LifecycleScopes;
import unnamed.ListUtil;
import unnamed.MappedSequence;
import unnamed.MathUtils;
import unnamed.MultiTaskSuspendLambda;
import unnamed.NativeAdLoadCallback;
import unnamed.NativeAdRequest;
import unnamed.NodeDiagnosisClickListener;
import unnamed.NumberParser;
import unnamed.ProbeServer;
import unnamed.ProbeStatus;
import unnamed.SequenceIteratorFunction;
import unnamed.SequenceUtils;
import unnamed.SiteResult;
import unnamed.SourceSequence;
import unnamed.StringUtils;
import unnamed.TestSite;
import unnamed.TimeOffset;
import unnamed.UrlFormatter;
import unnamed.VpnEventReporter;

public final class NodeDiagnosisActivity extends BaseActivity {
    public static final int STABLE = 0;

    public final LazyHolder binding = new LazyHolder(new DispatchTask(17, this));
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

    @Override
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

    @Override
    public final void onTopInsetChanged(int i) {
        int basePadding;
        Integer num = this.basePaddingTop;
        if (num != null) {
            basePadding = num;
        } else {
            basePadding = getBinding().header.getPaddingTop();
            this.basePaddingTop = basePadding;
        }
        View view2 = getBinding().header;
        if (i < 0) {
            i = 0;
        }
        int extraPaddingTop = basePadding + i;
        view2.setPadding(view2.getPaddingLeft(), extraPaddingTop, view2.getPaddingRight(), view2.getPaddingBottom());
    }

    @Override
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
        ProfileItem profile = ProfileManager.getProfile(stringExtra);
        TextView textView = getBinding().currentNodeText;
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
        getBinding().progressBar.setProgress(0);
        getBinding().adContainer.setVisibility(8);
        getBinding().resultButton.setVisibility(8);
        setSummary(R.color.colorPrimaryBlue, "--", "SCANNING");
        setStatCards("--", "--", "--");
        getBinding().detailText.setText(getString(R.string.node_diagnosis_status_waiting));
        for (TextView textView : (List<TextView>) ArrayIterable.listOf(new TextView[]{getBinding().nodeStatus, getBinding().browserStatus, getBinding().dnsStatus, getBinding().latencyStatus, getBinding().siteStatus})) {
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
        getBinding().startButton.setEnabled(false);
        getBinding().secondaryButton.setEnabled(false);
        getBinding().runStateText.setText(getString(R.string.node_diagnosis_running));
        setStatus(getBinding().nodeStatus, R.string.node_diagnosis_status_testing, ProbeStatus.RUNNING);
        setStatus(getBinding().browserStatus, R.string.node_diagnosis_status_waiting, ProbeStatus.WAITING);
        setStatus(getBinding().dnsStatus, R.string.node_diagnosis_status_testing, ProbeStatus.RUNNING);
        setStatus(getBinding().latencyStatus, R.string.node_diagnosis_status_testing, ProbeStatus.RUNNING);
        getBinding().detailText.setText(getString(R.string.node_diagnosis_webview_running));
        this.diagnosisJob = CoroutineUtils.launch(LifecycleScopes.scopeOf(this), null, null, new MultiTaskSuspendLambda(this, str, null, 8), 3);
    }

    public final void setSummary(int i, String str, String str2) {
        int color = getColor(i);
        getBinding().summaryValue.setText(str);
        getBinding().summaryValue.setTextColor(color);
        getBinding().summaryLabel.setText(str2);
        getBinding().summaryLabel.setTextColor(color);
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
        if (ConnectivityUtils.isPremiumUser()) {
            AdEventLogger.logSkip("node_diagnosis_native", "native", "premium_user", adUnitId, null, 16);
            getBinding().adContainer.setVisibility(8);
            return;
        }
        String skipReason = AdManager.getSkipReason(this);
        if (skipReason != null) {
            AdEventLogger.logSkip("node_diagnosis_native", "native", skipReason, adUnitId, null, 16);
            getBinding().adContainer.setVisibility(8);
            return;
        }
        if (this.adView != null && getBinding().adFrame.getChildCount() > 0) {
            AdEventLogger.logSkip("node_diagnosis_native", "native", "cached_ad_visible", adUnitId, null, 16);
            getBinding().adContainer.setVisibility(0);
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
            NativeAdRequest request = AdManager.buildRequest(adUnitId);
            VpnEventReporter.loadNativeAd(request, new CallbackAdapter(4, callback));
        } catch (Throwable th) {
            this.adLoading = false;
            getBinding().adContainer.setVisibility(8);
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
        getBinding().adFrame.removeAllViews();
        getBinding().adContainer.setVisibility(8);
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

    public final List<TestSite> getTestUrls() {
        String saved = ProfileManager.getSettingsStorage().decodeString("pref_node_diagnosis_urls");
        String source = saved == null ? "" : saved;
        MappedSequence sites = SequenceUtils.map(new FlatMappedSequence(new SourceSequence(7, source), new LambdaDispatcher(11), SequenceIteratorFunction.INSTANCE), new LambdaDispatcher(12, this));
        List<TestSite> list = SequenceUtils.toList(SequenceUtils.take(new FilteredSequence(sites, new LambdaDispatcher(13), 0), 6));
        if (!list.isEmpty()) {
            return list;
        }
        // No usable custom URLs: a local site for the device language, plus Google
        Locale locale = getResources().getConfiguration().getLocales().get(0);
        String language = locale.getLanguage();
        Locale root = Locale.ROOT;
        String lang = MathUtils.lowercase(root, language, root);
        String country = locale.getCountry().toUpperCase(root);
        return ArrayIterable.listOf(new TestSite[]{lang.equals("zh") && country.equals("CN") ? new TestSite("Baidu", "https://www.baidu.com/", false)
                : lang.equals("zh") ? new TestSite("Yahoo", "https://tw.yahoo.com/", false)
                : lang.equals("ja") ? new TestSite("Yahoo Japan", "https://www.yahoo.co.jp/", false)
                : lang.equals("ko") ? new TestSite("Naver", "https://www.naver.com/", false)
                : lang.equals("ru") ? new TestSite("Yandex", "https://yandex.com/", false)
                : lang.equals("vi") ? new TestSite("VnExpress", "https://vnexpress.net/", false)
                : lang.equals("th") ? new TestSite("Sanook", "https://www.sanook.com/", false)
                : lang.equals("id") ? new TestSite("Detik", "https://www.detik.com/", false)
                : lang.equals("tr") ? new TestSite("Hurriyet", "https://www.hurriyet.com.tr/", false)
                : lang.equals("fa") ? new TestSite("Aparat", "https://www.aparat.com/", false)
                : lang.equals("ar") ? new TestSite("Al Jazeera", "https://www.aljazeera.net/", false)
                : lang.equals("hi") ? new TestSite("NDTV", "https://www.ndtv.com/", false)
                : lang.equals("bn") ? new TestSite("Prothom Alo", "https://www.prothomalo.com/", false)
                : new TestSite("Cloudflare", "https://www.cloudflare.com/", false),
                new TestSite("Google", "https://www.google.com/", true)});
    }

    public final String buildBrowserReport(String main, List<SiteResult> list, boolean z, boolean z2) {
        Iterable iterable = list;
        String fullText = ListUtil.joinToString(iterable, "\n", null, null, 0, new CallbackDispatcher(13, this), 30);
        if (!StringUtils.isBlank(fullText)) {
            main = UrlFormatter.concat(main, "\n\n", getString(R.string.node_diagnosis_browser_site_results, fullText));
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
                String str = result.site.name;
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
        getBinding().sampleValue.setText(sampleText);
        getBinding().latencyValue.setText(latencyText);
        getBinding().messageValue.setText(uiMessageText);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getBinding().root);
        setSupportActionBar(getBinding().toolbar);
        CoroutineUtils actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.node_diagnosis_title));
        getBinding().startButton.setOnClickListener(new NodeDiagnosisClickListener(this, 0));
        getBinding().secondaryButton.setOnClickListener(new NodeDiagnosisClickListener(this, 1));
        getBinding().resultButton.setOnClickListener(new NodeDiagnosisClickListener(this, 2));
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
        Ad ad = this.adView;
        if (ad != null) {
            ad.destroy();
        }
        this.adView = null;
        super.onDestroy();
    }

    public static final List<SiteResult> defaultProbeResults(long j, long j2, String str, String str2) {
        return ArrayIterable.listOf(new SiteResult[]{new SiteResult(new TestSite("Baidu", "https://www.baidu.com/", false), j, str), new SiteResult(new TestSite("Google", "https://www.google.com/", true), j2, str2)});
    }

    public static final List<SiteResult> parseBrowserResults(Uri uri, List<TestSite> list) {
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
                TestSite site = (TestSite) next;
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
                if (!((SiteResult) obj).site.trusted) {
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
                if (((SiteResult) obj).site.trusted) {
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
