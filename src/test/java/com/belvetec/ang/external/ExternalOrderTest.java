package com.belvetec.ang.external;

import static org.junit.Assert.*;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AccountServer;

/** Orders, order status and redeem codes go to the local account server, which never takes a payment. */
@RunWith(RobolectricTestRunner.class)
public class ExternalOrderTest {
    AccountServer server;

    @Before
    public void start() throws Exception {
        TestKeyStore.install();
        server = AccountServer.start(0);
        System.setProperty("ang.api.base", "http://127.0.0.1:" + server.port());
        System.setProperty("pay.base", "https://127.0.0.1:" + server.port());
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("ang.api.base");
        System.clearProperty("pay.base");
    }

    static <T> T run(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super T>, Object> body) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> body.invoke((kotlin.coroutines.Continuation<? super T>) c));
    }

    @Test
    public void orderStaysUnpaidAndRedeemIsRefused() throws Exception {
        ExternalOrderResult r = run(c -> new ExternalOrderCreateCoroutine("acc1", "member_month", "dev1").invoke(c));
        assertTrue(r instanceof ExternalOrderResult.Created);
        ExternalOrder order = ((ExternalOrderResult.Created) r).getOrder();
        assertTrue(order.getPaymentUrl().endsWith("/pay/" + order.getOrderId()));

        EntitlementQuery status = run(c -> new ExternalEntitlementCoroutine(order.getOrderId(), "dev1", 0).invokeOrderStatus(c));
        assertSame(EntitlementQuery.Pending.INSTANCE, status);

        RedeemResult redeem = run(c -> new ExternalEntitlementCoroutine("ABCD-1234", "dev1", 0).invokeRedeem(c));
        assertEquals("invalid_code", ((RedeemResult.Failed) redeem).getError());
    }

    @Test
    public void purchasedCodesListOnlyPaidOrders() throws Exception {
        run(c -> new ExternalOrderCreateCoroutine("acc1", "member_month", "dev3").invoke(c));
        java.util.List<?> codes = run(c -> PurchasedCodesFetcherKt.fetchPurchasedCodes("dev3", c));
        assertTrue(codes.isEmpty());
        server.stop();
        assertNull(run(c -> PurchasedCodesFetcherKt.fetchPurchasedCodes("dev3", c)));
    }

    @Test
    public void errorPaths() throws Exception {
        ExternalOrderResult r = run(c -> new ExternalOrderCreateCoroutine("acc1", "no_such_plan", "dev2").invoke(c));
        assertSame(ExternalOrderResult.Unavailable.INSTANCE, r);
        for (int i = 0; i < 5; i++) run(c -> new ExternalOrderCreateCoroutine("acc1", "member_year", "dev2").invoke(c));
        r = run(c -> new ExternalOrderCreateCoroutine("acc1", "member_year", "dev2").invoke(c));
        assertEquals(600, ((ExternalOrderResult.RateLimited) r).getRetryAfterSeconds());
        EntitlementQuery bad = run(c -> new ExternalEntitlementCoroutine("x", "dev2", 0).invokeOrderStatus(c));
        assertEquals("invalid_order_request", ((EntitlementQuery.Failed) bad).getError());
        server.stop();
        assertSame(EntitlementQuery.Unavailable.INSTANCE, run(c -> new ExternalEntitlementCoroutine("EX1234567", "dev2", 0).invokeOrderStatus(c)));
    }
}
