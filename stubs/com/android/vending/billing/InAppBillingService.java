// Stand-in for the Play Store's in-app billing service (com.android.vending.billing.IInAppBillingService),
// answering in process the AIDL calls of the served billing library 7.1.1. Products come only from the
// catalog file (-Dbilling.catalog, default billing-catalog.json beside this file), in Play's product JSON.
// Nothing is paid: a buy flow ends user-cancelled and no purchase is owned, unless test code sets paid.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService extends Binder {
    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    public static final String PURCHASE = "com.android.vending.billing.PURCHASE";
    final Context context;
    final JSONArray catalog;
    /** Owned purchases: token -> {type, purchase JSON}. */
    final Map<String, String[]> owned = new LinkedHashMap<>();
    /** Set from test code only: the purchase screen then completes the purchase. */
    public boolean paid;

    public InAppBillingService(Context context) throws Exception {
        this.context = context;
        catalog = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("billing.catalog",
                "stubs/com/android/vending/billing/billing-catalog.json")))));
    }

    JSONObject product(String id, String type) {
        for (int i = 0; i < catalog.length(); i++) {
            JSONObject p = catalog.optJSONObject(i);
            if (p.optString("productId").equals(id) && (type == null || p.optString("type").equals(type))) return p;
        }
        return null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
        if (code > 902) return super.onTransact(code, data, reply, flags);
        data.enforceInterface(DESCRIPTOR);
        data.readInt();
        String pkg = data.readString(), arg = data.readString();
        Bundle out = new Bundle();
        int rc = 0;
        try {
            switch (code) {
                case 1: case 10: // isBillingSupported(type): every type, every API level
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                case 2: case 901: { // getSkuDetails(type, {ITEM_ID_LIST})
                    ArrayList<String> list = new ArrayList<>();
                    for (String id : readBundle(data).getStringArrayList("ITEM_ID_LIST")) {
                        JSONObject p = product(id, arg);
                        if (p != null) list.add(p.toString());
                    }
                    out.putStringArrayList("DETAILS_LIST", list);
                    break;
                }
                case 3: case 8: { // getBuyIntent(sku, type, payload)
                    String type = data.readString();
                    if (product(arg, type) == null) { rc = 4; break; }
                    Intent buy = new Intent(PURCHASE).setPackage("com.android.vending").putExtra("productId", arg)
                            .putExtra("type", type).putExtra("packageName", pkg);
                    out.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
                    break;
                }
                case 4: case 11: { // getPurchases(type, continuationToken)
                    ArrayList<String> ids = new ArrayList<>(), json = new ArrayList<>(), sigs = new ArrayList<>();
                    for (String[] p : owned.values())
                        if (p[0].equals(arg)) { ids.add(new JSONObject(p[1]).getString("productId")); json.add(p[1]); sigs.add(""); }
                    out.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
                    out.putStringArrayList("INAPP_PURCHASE_DATA_LIST", json);
                    out.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", sigs);
                    break;
                }
                case 5: // consumePurchase(token) -> int
                    reply.writeNoException();
                    reply.writeInt(owned.remove(arg) != null ? 0 : 8);
                    return true;
                case 12: // consumePurchaseExtraParams(token)
                    rc = owned.remove(arg) != null ? 0 : 8;
                    break;
                case 902: { // acknowledgePurchaseExtraParams(token)
                    String[] p = owned.get(arg);
                    if (p == null) rc = 8;
                    else p[1] = new JSONObject(p[1]).put("acknowledged", true).toString();
                    break;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        } catch (JSONException e) {
            rc = 6;
        }
        out.putInt("RESPONSE_CODE", rc);
        reply.writeNoException();
        reply.writeInt(1);
        out.writeToParcel(reply, 0);
        return true;
    }

    static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
    }

    /** The Play purchase screen's answer to a buy intent: user-cancelled, or (paid, set by a test) the purchase. */
    public Intent purchase(Intent buy) throws JSONException {
        if (!paid) return new Intent().putExtra("RESPONSE_CODE", 1).putExtra("DEBUG_MESSAGE", "User canceled");
        String token = "standin-" + System.nanoTime(), type = buy.getStringExtra("type");
        String json = new JSONObject().put("orderId", "GPA." + token).put("packageName", buy.getStringExtra("packageName"))
                .put("productId", buy.getStringExtra("productId")).put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0).put("purchaseToken", token).put("quantity", 1)
                .put("autoRenewing", "subs".equals(type)).put("acknowledged", false).toString();
        owned.put(token, new String[]{type, json});
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", json).putExtra("INAPP_DATA_SIGNATURE", "");
    }
}
