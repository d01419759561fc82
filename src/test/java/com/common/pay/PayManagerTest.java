/*
 * Checks PayManager.verifyOrder against the ServerHost rule's server, whose orders map holds the
 * orders it knows with their store order numbers. verify calls with fixed payment fields, stores
 * whichever of the succeed or failed callbacks comes as a string array and waits for it with
 * Await.until; the verifying callback is ignored.
 */
package com.common.pay;

import static org.junit.Assert.assertArrayEquals;

import app.bridge.Await;
import app.bridge.ServerHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    @Rule
    public final ServerHost host = new ServerHost();

    @Before
    public void setUp() throws Exception {
        // Only order-1 is known to the server, with its store number; any other id is refused.
        host.server.orders.put("order-1", "GPA.3301-0001");
    }

    private String[] verify(String orderId, String thirdOrderNo) {
        AtomicReference<String[]> result = new AtomicReference<>();
        // Every field except the two order ids is fixed, so the ids are the only thing that varies
        // between calls.
        PayManager.getInstance().verifyOrder("google", orderId, thirdOrderNo, "sku.gems", 1, "token", 0, "", "", new PayManager.OrderCallback() {
            @Override
            public void onOrderFailed(String id, String code, String msg) {
                result.set(new String[]{"failed", id, code, msg});
            }

            @Override
            public void onOrderSucceed(String id, String third, String verifyWay) {
                result.set(new String[]{"succeed", id, third, verifyWay});
            }

            @Override
            public void onOrderVerifying(String id, String third) {
            }
        });
        Await.until("verify " + orderId, () -> result.get() != null);
        return result.get();
    }

    // D3
    @Test
    public void d3_orderIsVerifiedOrRefusedByThePayServer() {
        // A known order succeeds with the server's number and verify way "server"; an unknown one
        // fails with code 2001.
        assertArrayEquals(new String[]{"succeed", "order-1", "GPA.3301-0001", "server"}, verify("order-1", ""));
        assertArrayEquals(new String[]{"failed", "order-2", "2001", "order not found"}, verify("order-2", ""));
    }

    @Test
    public void callersThirdOrderNumberWinsOverTheServers() {
        // A non-empty third order number from the caller is passed back in place of the server's.
        assertArrayEquals(new String[]{"succeed", "order-1", "mine", "server"}, verify("order-1", "mine"));
    }

    // D5: the error path of EncryptedNetHelper reaches the callback.
    @Test
    public void d5_serverErrorReachesTheCallback() {
        // A 500 on the verify path reaches the failed callback with code -100 and a fixed message.
        host.server.fail("/PayServ/order/verify", 500);
        assertArrayEquals(new String[]{"failed", "order-1", "-100", "request net fail!"}, verify("order-1", ""));
    }
}
