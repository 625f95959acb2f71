package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.android.vending.billing.InAppBillingService;
import com.belvetec.ang.PlayBilling;
import com.belvetec.ang.handler.MmkvManager;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The buy screen loads the catalog's products from the Play billing stand-in; a purchase tap ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class DonateActivityTest {
    @Test
    public void showsProductsAndPurchaseStaysUnpaid() throws Exception {
        DonateActivity a = buy(false);
        StringBuilder shown = new StringBuilder();
        for (ProductDetails p : a.getProductDetailsList())
            shown.append(p.getProductId()).append('=').append(p.getOneTimePurchaseOfferDetails().getFormattedPrice()).append(' ');
        assertEquals("purchase_a=$0.99 purchase_b=$2.99 purchase_c=$9.99 ", shown.toString());
        assertNull(find(a.getWindow().getDecorView(), a.getString(R.string.purchase_success_title)));
        assertNull(find(a.getWindow().getDecorView(), a.getString(R.string.toast_purchase_failed)));
        assertFalse(MmkvManager.settings().decodeBool("pref_donated", false));
    }

    /** Only test code can make the stand-in pay: then the donation is thanked and stored. */
    @Test
    public void paidPurchaseIsStored() throws Exception {
        DonateActivity a = buy(true);
        assertNotNull(find(a.getWindow().getDecorView(), a.getString(R.string.purchase_success_title)));
        assertTrue(MmkvManager.settings().decodeBool("pref_donated", false));
    }

    static DonateActivity buy(boolean paid) throws Exception {
        InAppBillingService play = PlayBilling.install();
        play.paid = paid;
        MmkvManager.settings().encode("pref_donated", false);
        DonateActivity a = Robolectric.buildActivity(DonateActivity.class).setup().get();
        for (int i = 0; i < 200 && !a.binding.donate1.isEnabled(); i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        assertTrue(a.binding.donate3.isEnabled());
        a.onClick(a.binding.donate2);
        PlayBilling.finishBuyFlow(a, play);
        for (int i = 0; i < 20; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        return a;
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup g)
            for (int i = 0; i < g.getChildCount(); i++) { View f = find(g.getChildAt(i), text); if (f != null) return f; }
        return null;
    }
}
