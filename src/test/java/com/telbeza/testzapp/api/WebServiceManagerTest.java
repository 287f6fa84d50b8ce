/*
 * Checks the web calls by running a MockWebServer for each test and pointing WebServiceManager at
 * it through a system property. The property is set after the server starts and cleared before it
 * shuts down. The first test queues five responses, sends five calls and then takes the recorded
 * requests in the same order, comparing the request line, Host header, content type and body. The
 * second test returns a 500 to the receipt upload and checks that the failure message reaches its
 * callback on the main thread.
 */
package com.telbeza.testzapp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.telbeza.testzapp.inapp.roomdb.DBPurchase;
import com.telbeza.testzapp.repository.config.ServerURLConfig;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The vendor API calls, sent by the setting to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceManagerTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The URL is only known once the server is running, so start() must come before it.
        System.setProperty(WebServiceManager.SERVER_URL_PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(WebServiceManager.SERVER_URL_PROPERTY);
        server.shutdown();
    }

    @Test
    public void eachCallReachesItsPathWithQueryBodyAndHeaders() throws Exception {
        WebServiceManager web = WebServiceManager.INSTANCE;
        RequestBody json = RequestBody.create("{\"a\":1}", MediaType.get("application/json"));
        // One queued response per call; the server answers them in the order the calls are made.
        for (int i = 0; i < 5; i++) {
            server.enqueue(new MockResponse().setBody("ok"));
        }

        // The manifest download hands back a response whose body is the queued "ok".
        assertEquals("ok", web.downloadManifestAPITask(ServerURLConfig.BASE_TITLE_SERVER_URL + "uuid/", "testzapp.manifest").body().string());
        web.api(ServerURLConfig.BACKUP_INTERVAL_API).postBackupData(json).execute();
        web.api(ServerURLConfig.INCREMENTAL_BACKUP_BASE_API).postIncrementalBackupData(json).execute();
        web.api(ServerURLConfig.BACKUP_RESTORE_BASE_API).getRestoreData("testzapp", "c1", null, "d1").execute();
        web.api(ServerURLConfig.VOUCHER_DAYS_BASE_API).getVoucherDays("V 1", "testzapp", "tz_2025").execute();

        check("GET /download/ota/testzapp/uuid/testzapp.manifest", "download.vendor.example", "application/x-ms-manifest", "");
        check("POST /api/studentreports", "reports.vendor.example", "application/json", "{\"a\":1}");
        check("POST /api/studentreports/incremental", "reports.vendor.example", "application/json", "{\"a\":1}");
        // The null third argument is left out of the query string, so only productKey, customerId
        // and deviceId appear.
        check("GET /api/studentreport?productKey=testzapp&customerId=c1&deviceId=d1", "reports.vendor.example", null, "");
        // The space in "V 1" arrives percent-encoded as %20.
        check("GET /api/voucher?voucherCode=V%201&appProductKey=testzapp&appProductId=tz_2025", "api.vendor.example", null, "");
    }

    @Test
    public void receiptFailureReachesOnFailureOnTheMainThread() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        // One-element arrays let the callbacks record the message and thread from inside the
        // lambdas.
        String[] failure = new String[1];
        Thread[] thread = new Thread[1];
        DBPurchase purchase = new DBPurchase("token", "tz_2025", "o1", "com.telbeza.testzapp", 1L, "{}", "sig");

        WebServiceManager.INSTANCE.postReceiptDataToServer(Collections.singletonList(purchase),
                response -> null, message -> {
                    failure[0] = message;
                    thread[0] = Thread.currentThread();
                    return null;
                });
        // takeRequest blocks until the upload reaches the server.
        RecordedRequest request = server.takeRequest();
        // The failure is posted to the main looper, which Robolectric runs only when idled. The
        // loop polls up to 100 times at 50 ms, about five seconds, idling each time until the
        // message appears.
        for (int i = 0; i < 100 && failure[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("POST /api/receipt/", request.getRequestLine().replace(" HTTP/1.1", ""));
        assertEquals("catalog.vendor.example", request.getHeader("Host"));
        // The body is a JSON array of purchases; its first element carries the product id sent.
        assertEquals("tz_2025", new Gson().fromJson(request.getBody().readUtf8(), DBPurchase[].class)[0].getProductId());
        // The message joins "HTTP", the 500 status code and the mock server's reason phrase for
        // that code.
        assertEquals("HTTP 500 Server Error", failure[0]);
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
    }

    /**
     * Takes the next recorded request, so calls to check() must follow the order the requests were
     * sent.
     */
    private void check(String requestLine, String host, String contentType, String body) throws Exception {
        RecordedRequest request = server.takeRequest();
        assertEquals(requestLine, request.getRequestLine().replace(" HTTP/1.1", ""));
        assertEquals(host, request.getHeader("Host"));
        // Compares only the media type before any ";" parameter such as a charset; a missing
        // header stays null, which is expected for the GET calls.
        assertEquals(contentType, request.getHeader("Content-Type") == null ? null : request.getHeader("Content-Type").split(";")[0]);
        assertEquals(body, request.getBody().readUtf8());
    }
}
