/*
 * Tests the upload service directly. Each test stores a report marked as sending, runs the
 * service's onHandleIntent with the form name, data and row id, and reads back the row's
 * sent_status. Status 2 means delivered and 3 means failed. A local receiver collects the refresh
 * broadcasts sent along the way. The cases are a portal that accepts, a database set to an older
 * version, a server that drops every connection, and form data that is not JSON.
 */
package cive.HakikiDawaADR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpServer;

import portal.Portal;

@RunWith(RobolectricTestRunner.class)
public class DownloadIntentServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects each "notify-history-activity" broadcast sent during a test.
     */
    private final List<Intent> refreshes = new ArrayList<>();
    private Portal portal;
    private DvsDatabase db;

    @Before
    public void setUp() throws Exception {
        portal = PortalTestSupport.startPortal(context);
        db = new DvsDatabase(context);
        // The receiver is registered before any upload so that no broadcast is missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                refreshes.add(intent);
            }
        }, new IntentFilter("notify-history-activity"));
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private int storeSendingReport() {
        ContentValues values = new ContentValues();
        values.put("sent_status", 1);
        db.insert("tbl_adr_public", null, values);
        // max(id) is the row just inserted, since the test adds rows one at a time.
        Cursor cursor = db.query("SELECT max(id) FROM tbl_adr_public");
        cursor.moveToFirst();
        int id = cursor.getInt(0);
        cursor.close();
        return id;
    }

    private void upload(String formName, String formData, int id) {
        Intent intent = new Intent(context, DownloadIntentService.class)
                .putExtra("form_name", formName).putExtra("form_type", "1")
                .putExtra("form_data", formData).putExtra("mobile", "0712345678").putExtra("id", id);
        // Calling onHandleIntent directly runs the upload on the test thread instead of the
        // service's worker thread, so its effects can be checked right after.
        // PortalTestSupport.idle is called before anything is read.
        Robolectric.buildService(DownloadIntentService.class, intent).create().get().onHandleIntent(intent);
        PortalTestSupport.idle();
    }

    private String column(String column, int id) {
        // SQLite cannot bind a column name, so the name is joined into the SQL and only the id is
        // a bound argument.
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT " + column + " FROM tbl_adr_public WHERE id = ?",
                new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    @Test
    public void acceptedReportsEndDeliveredWithThePortalsReference() {
        int publicReport = storeSendingReport(), medicalPersonnelReport = storeSendingReport();
        upload("public_adr_form", "{\"adr_detail\": \"upele\"}", publicReport);
        upload("medical_personnel_adr_form", "{\"adr_detail\": \"kizunguzungu\"}", medicalPersonnelReport);

        // Both uploads reach the portal. The first post carries the public report's data under the
        // key public_adr_form.
        assertEquals(2, portal.received.size());
        assertEquals("{\"adr_detail\": \"upele\"}", portal.received.get(0).get("public_adr_form"));
        assertEquals("2", column("sent_status", publicReport));
        assertEquals("2", column("sent_status", medicalPersonnelReport));
        // The reference stored on the public report's row matches the first of the two rows in
        // tbl_reference_numbers. It also appears in a notification's text.
        String reference = column("reference_number", publicReport);
        Cursor stored = db.query("SELECT reference_number FROM tbl_reference_numbers");
        assertEquals(2, stored.getCount());
        stored.moveToFirst();
        assertEquals(reference, stored.getString(0));
        stored.close();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(notification -> notification.extras.getString("android.text").contains(reference)));
        // One refresh broadcast is sent per upload.
        assertEquals(2, refreshes.size());
    }

    @Test
    public void aReportKeptThroughAnAppUpdateIsSent() {
        int report = storeSendingReport();
        // Sets the stored schema version to 11 before the upload. The report must still end
        // delivered.
        db.getWritableDatabase().setVersion(11);
        upload("public_adr_form", "{\"adr_detail\": \"upele\"}", report);

        assertEquals("2", column("sent_status", report));
    }

    @Test
    public void aPortalThatDropsEveryConnectionIsGivenUp() throws Exception {
        int report = storeSendingReport();
        AtomicInteger attempts = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back below for the address.
        HttpServer dropping = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        dropping.createContext("/", exchange -> {
            // each post is dropped unanswered; the hundredth is answered, so that an upload that keeps trying ends
            if (attempts.incrementAndGet() == 100) exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        dropping.start();
        // Points portal_address at the dropping server. commit writes the preference
        // synchronously, so it is in place before the upload starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("portal_address", "http://" + dropping.getAddress().getHostString() + ":" + dropping.getAddress().getPort()).commit();
        upload("public_adr_form", "{\"adr_detail\": \"upele\"}", report);
        dropping.stop(0);

        // The service stops trying before the hundredth attempt, and the row ends failed.
        assertTrue(attempts.get() < 100);
        assertEquals("3", column("sent_status", report));
    }

    @Test
    public void refusedReportEndsFailed() {
        int report = storeSendingReport();
        // "si JSON" is not JSON. The portal receives nothing, the row ends failed and one refresh
        // is still sent.
        upload("public_adr_form", "si JSON", report);

        assertEquals(0, portal.received.size());
        assertEquals("3", column("sent_status", report));
        assertEquals(1, refreshes.size());
    }
}
