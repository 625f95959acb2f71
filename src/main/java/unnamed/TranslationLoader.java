package unnamed;

import android.content.Context;
import android.util.Log;

import com.valrero.proxy.R;
import com.google.gson.Gson;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class TranslationLoader {
    public static Map translations;
    public static final List regionNames = CollectionsKt.listOf(new String[]{"省", "市", "区", "县", "自治区", "自治州", "内蒙古", "新疆", "西藏", "广西", "宁夏", "北京", "上海", "天津", "重庆", "河北", "山西", "辽宁", "吉林", "黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "海南", "四川", "贵州", "云南", "陕西", "甘肃", "青海"});


    public static void loadTranslations(Context context) {
        if (translations != null) {
            return;
        }
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.data);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
            String json;
            try {
                json = TextStreamsKt.readText(reader);
            } catch (Throwable th) {
                CloseableKt.closeFinally(reader, th);
                throw th;
            }
            reader.close();
            Object parsed = new Gson().fromJson(json, Map.class);
            Map rawMap = parsed instanceof Map ? (Map) parsed : null;
            if (rawMap == null) {
                rawMap = MapsKt.emptyMap();
            }
            // Normalizes every entry to a map of language tag to translated text.
            LinkedHashMap result = new LinkedHashMap(MapsKt.mapCapacity(rawMap.size()));
            for (Object item : rawMap.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                Object key = entry.getKey();
                Object value = entry.getValue();
                Map innerMap = value instanceof Map ? (Map) value : null;
                Map valueMap;
                if (innerMap != null) {
                    LinkedHashMap keyedMap = new LinkedHashMap(MapsKt.mapCapacity(innerMap.size()));
                    for (Object entry2 : innerMap.entrySet()) {
                        keyedMap.put(String.valueOf(((Map.Entry) entry2).getKey()), ((Map.Entry) entry2).getValue());
                    }
                    valueMap = new LinkedHashMap(MapsKt.mapCapacity(keyedMap.size()));
                    for (Object entry3 : keyedMap.entrySet()) {
                        valueMap.put(((Map.Entry) entry3).getKey(), String.valueOf(((Map.Entry) entry3).getValue()));
                    }
                } else {
                    valueMap = MapsKt.emptyMap();
                }
                result.put(key, valueMap);
            }
            translations = result;
            result.size();
        } catch (Exception e) {
            Log.e("CountryTranslator", "Failed to load country translations: " + e.getMessage(), e);
            translations = MapsKt.emptyMap();
        }
    }

    public static String translate(Context context, String str) {

        if (str == null || str.length() == 0) {
            return "";
        }
        loadTranslations(context);
        Map map = translations;
        if (map != null && map.containsKey(str)) {
            return str;
        }
        if (containsRegionName(str)) {
            return "中国";
        }
        if (map != null) {
            // Falls back to the first known name that the input starts with.
            Set keys = map.keySet();
            for (Object key : keys) {
                if (StringsKt.startsWith(str, (String) key, false)) {
                    return (String) key;
                }
            }
        }
        return str;
    }

    public static boolean containsRegionName(String str) {
        Iterable iterable = regionNames;
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return false;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            if (StringsKt.contains(str, (String) it.next(), false)) {
                return true;
            }
        }
        return false;
    }

    public static String translateForLocale(Context context, String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        if (Intrinsics.areEqual(locale.getLanguage(), "zh") && !StringsKt.startsWith(locale.toLanguageTag(), "zh-TW", false) && !StringsKt.startsWith(locale.toLanguageTag(), "zh-Hant", false)) {
            return str;
        }
        loadTranslations(context);
        Map map = translations;
        if (map == null) {
            return str;
        }
        String languageKey = StringsKt.startsWith(locale.toLanguageTag(), "zh-TW", false) || StringsKt.startsWith(locale.toLanguageTag(), "zh-Hant", false) ? "zh-TW" : locale.getLanguage();
        boolean containsKey = map.containsKey(str);
        String translated = null;
        if (containsKey) {
            Map entryMap = (Map) map.get(str);
            if (entryMap != null) {
                translated = (String) entryMap.get(languageKey);
            }
            if (translated == null && entryMap != null) {
                translated = (String) entryMap.get("en");
            }
            if (translated != null) {
                return translated;
            }
        }
        String provinceCityZh = translate(context, str);
        if (!provinceCityZh.equals(str) && map.containsKey(provinceCityZh)) {
            Map entryMap2 = (Map) map.get(provinceCityZh);
            if (entryMap2 != null) {
                translated = (String) entryMap2.get(languageKey);
            }
            if (translated == null && entryMap2 != null) {
                translated = (String) entryMap2.get("en");
            }
            if (translated != null) {
                return translated;
            }
        }
        // Replaces every known name contained in the input, in sorted key order.
        Iterator it = CollectionsKt.sortedWith(map.keySet(), (a, b) -> Integer.compare(((String) b).length(), ((String) a).length())).iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (StringsKt.contains(str, key, false)) {
                Map partMap = (Map) map.get(key);
                String partTranslation = partMap != null ? (String) partMap.get(languageKey) : null;
                if (partTranslation == null && partMap != null) {
                    partTranslation = (String) partMap.get("en");
                }
                if (partTranslation != null) {
                    str = StringsKt.replace(str, key, partTranslation, false);
                }
            }
        }
        return str;
    }
}
