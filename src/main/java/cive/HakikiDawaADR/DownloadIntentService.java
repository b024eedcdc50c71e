/*
 * Uploads one submitted form per intent to the portal and records the outcome in the local
 * database. An intent gives the form name, form data, mobile number, an optional picture path and
 * the local row id. onHandleIntent builds the request, blocks until a network is reported
 * connected, and picks the endpoint from the form name. It then posts through a SyncHttpClient, so
 * the response handler runs on the worker thread before post returns. The handler sets sent_status
 * to 2 with a reference number, or to 3 on failure, in tbl_adr_public or tbl_quality. It then
 * broadcasts "notify-history-activity" so AdrHistoryActivity requeries its list.
 */
package cive.HakikiDawaADR;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cive.HakikiDawaADR.utils.Functions;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Random;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.json.JSONObject;

public class DownloadIntentService extends IntentService {
    /**
     * Base of the connectivity polling delay; a random 0–999 ms is added per intent.
     */
    private static final int BACKOFF_MILLI_SECONDS = 2000;
    private static final String TAG = DownloadIntentService.class.getSimpleName();

    /**
     * Set on the client first, then replaced by the 30,000 ms timeout before the post is sent.
     */
    final int DEFAULT_TIMEOUT = 6000000;
    private static final Random random = new Random();
    private DvsDatabase db;
    private long backoff;
    /**
     * Code passed to the notification: 1 public ADR, 2 professional ADR, 4 quality, 5 any other
     * form name.
     */
    private int form_no;
    /**
     * Only reset to 0 in the constructor, so a professional form whose type is not "1", "2" or "3"
     * keeps whatever an earlier intent in this instance set.
     */
    private int form_type;
    private String reference_no;
    public static final String PARAM_FORM_DATA = "form_data";
    public static final String PARAM_FORM_TYPE = "form_type";
    public static final String PARAM_FORM_NAME = "form_name";
    public static final String PARAM_FILE_PATH = "file_path";
    public static final String PARAM_MOBILE = "mobile";
    public static final String ID = "id";
    /**
     * Synchronous client: post blocks, and the response handler runs on the calling worker thread
     * instead of a separate callback thread.
     */
    private final AsyncHttpClient client = new SyncHttpClient();
    private boolean sendingData = true;
    public DownloadIntentService() {
        super("DownloadIntentService");
        // If the process dies before onHandleIntent returns, the system restarts the service and
        // redelivers the last intent, so the same form can be posted again.
        setIntentRedelivery(true); // tell system to restart if it dies
        form_type = 0;
    }

    @Override
    protected void onHandleIntent(final Intent workIntent) {

        if (workIntent != null) {
            client.setTimeout(DEFAULT_TIMEOUT);
            // Example: nextInt returns 437, giving a 2437 ms wait between connectivity checks; the
            // range is 2000–2999 ms.
            backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
            // A new helper per intent; the response handler below uses this same field while post
            // is still blocking.
            db = new DvsDatabase(getApplicationContext());
            File file = null;
            try{
                try {
                    // With no path extra, new File(null) throws NullPointerException, which is
                    // swallowed here, so file stays null and no picture is attached.
                    file = new File(workIntent.getStringExtra(PARAM_FILE_PATH));
                }catch (Exception ignore){

                }
                RequestParams params = new RequestParams();
                if (file != null) {
                    try {
                        // Throws FileNotFoundException when the path does not exist; file_name is
                        // then skipped too, and the form is sent without a picture.
                        params.put("adr_picture", file);
                        params.put("file_name", file.getName());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // The form name itself is the parameter key, e.g. key public_adr_form holding the
                // form data string.
                params.add(workIntent.getStringExtra(PARAM_FORM_NAME),workIntent.getStringExtra(PARAM_FORM_DATA));
                params.add(PARAM_MOBILE, workIntent.getStringExtra(PARAM_MOBILE));
                Log.d(TAG, "Params to string = " + params.toString());
                // These allow and block lists are static, so they apply to every AsyncHttpClient
                // in the process and are added again on each intent.
                AsyncHttpClient.allowRetryExceptionClass(IOException.class);
                AsyncHttpClient.allowRetryExceptionClass(IllegalArgumentException.class);
                AsyncHttpClient.allowRetryExceptionClass(ConnectTimeoutException.class);

                AsyncHttpClient.blockRetryExceptionClass(UnknownHostException.class);
                AsyncHttpClient.blockRetryExceptionClass(ConnectionPoolTimeoutException.class);

                // One connection, a 30 s socket timeout and the library's default retry count with
                // 2000 ms between retries.
                client.setMaxConnections(1);
                client.setTimeout(30_000);
                client.setMaxRetriesAndTimeout(AsyncHttpClient.DEFAULT_MAX_RETRIES, 2000);
                // Polls until a network reports connected, with no upper limit, so an offline
                // device holds the worker thread here and later intents wait behind it.
                while (!isInternetAvailable()){
                    Log.d(TAG, "internet is not available");
                    try {
                        Thread.sleep(backoff);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.d(TAG, "Internet is now available");


                String api_url;
                String portal = Functions.getPortalAddress(this);
                // A missing form name makes this switch throw NullPointerException, which the
                // outer catch logs; no status is updated and no broadcast is sent.
                switch(workIntent.getStringExtra(PARAM_FORM_NAME)) {
                    case "public_adr_form":
                        api_url = portal + "/arrt/backend/submission?q=adr";
                        form_no = 1;
                        break;
                    case "medical_personnel_adr_form":
                        api_url = portal + "/arrt/backend/submission?q=adr_pro";
                        form_no = 2;
                        // Types "1" and "2" keep the adr_pro URL, while "3" moves to a separate
                        // endpoint; a missing type throws NullPointerException and ends the intent
                        // as above.
                        switch (workIntent.getStringExtra(PARAM_FORM_TYPE)) {
                            case "1":
                                form_type = 1;
                                break;
                            case "2":
                                form_type = 2;
                                break;
                            case "3":
                                api_url = portal + "/arrt/adr_api/public/api/endpoints/wataalamu_madhara_ya_ktm";
                                form_type = 3;
                                break;
                        }
                        break;
                    case "quality_form":
                        api_url = portal + "/arrt/backend/submission?q=quality";
                        form_no = 4;
                        break;
                    // Any other form name, including unknown ones, goes here; the success path
                    // below updates no row for these forms, but the failure path writes status 3
                    // to tbl_adr_public.
                    default:
                        Log.d(TAG, "imeingia hapa");
                        api_url = portal + "/arrt/adr_api/public/api/endpoints/waagizaji_form_data";
                        form_no = 5;
                }



                // Returns only after one of the callbacks below has run, since the client is
                // synchronous.
                client.post(api_url, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Quality forms are tracked in tbl_quality and every other form in
                        // tbl_adr_public; a missing ID extra falls back to 0 and matches row id 0.
                        if(workIntent.getStringExtra(PARAM_FORM_NAME).equals("quality_form")){
                            ContentValues values = new ContentValues();
                            values.put("sent_status",3);
                            db.update("tbl_quality",values,
                                    "id=?",
                                    new String[]{workIntent.getIntExtra(ID, 0) + ""});
                        }else {
                            ContentValues values = new ContentValues();
                            values.put("sent_status", 3);
                            db.update("tbl_adr_public",values,
                                    "id=?",
                                    new String[]{workIntent.getIntExtra(ID, 0) + ""});
                        }
                        // Sent after the status update so the history screen's requery already
                        // sees status 3.
                        notifyRefresh();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Log.d(TAG, "response received = "+responseString);
                            // Cleared first because the field outlives this call; a stale number
                            // from an earlier intent would otherwise mark this form as sent.
                            reference_no = null;
                            // A body that is not a JSON object throws here and goes to the outer
                            // catch, which marks the row failed.
                            JSONObject response = new JSONObject(responseString);
                            try {
                                // Responses name the reference "number" or "reference_number"; the
                                // second key is only read when the first is missing or unreadable.
                                reference_no = response.getString("number");
                            }catch (Exception es){
                                es.printStackTrace();
                                try {
                                    reference_no = response.getString("reference_number");
                                }catch (Exception et){
                                    et.printStackTrace();
                                }
                            }

                            // A literal "null" string counts as no reference.
                            if (reference_no == null || reference_no.equals("null")){
                                if (workIntent.getStringExtra(PARAM_FORM_NAME).equals("public_adr_form")
                                        || workIntent.getStringExtra(PARAM_FORM_NAME).equals("medical_personnel_adr_form")) {
                                    ContentValues values = new ContentValues();
                                    values.put("sent_status", 3);
                                    db.update("tbl_adr_public", values,
                                            "id=?",
                                            new String[]{workIntent.getIntExtra(ID, 0) + ""});
                                } else if(workIntent.getStringExtra(PARAM_FORM_NAME).equals("quality_form")){
                                    ContentValues values = new ContentValues();
                                    values.put("sent_status",3);
                                    db.update("tbl_quality",values,
                                            "id=?",
                                            new String[]{workIntent.getIntExtra(ID, 0) + ""});
                                }
                                }else {
                                sendingData = false;
                                Log.d(TAG, "data sent successfully");
                                Log.d(TAG, "Reference number= " + reference_no);

                                // ADR rows also store the reference number so the history list can
                                // show it; quality rows only get status 2.
                                if (workIntent.getStringExtra(PARAM_FORM_NAME).equals("public_adr_form")
                                        || workIntent.getStringExtra(PARAM_FORM_NAME).equals("medical_personnel_adr_form")) {
                                    ContentValues values = new ContentValues();
                                    values.put("sent_status", 2);
                                    values.put("reference_number", reference_no);
                                    // The row is matched by the ID extra, which every sender puts as an int.
                                    db.update("tbl_adr_public", values,
                                            "id=?",
                                            new String[]{workIntent.getIntExtra(ID, 0) + ""});
                                } else if(workIntent.getStringExtra(PARAM_FORM_NAME).equals("quality_form")){
                                    ContentValues values = new ContentValues();
                                    values.put("sent_status",2);
                                    db.update("tbl_quality",values,
                                            "id=?",
                                            new String[]{workIntent.getIntExtra(ID, 0) + ""});
                                }

                                // Every successful submission is also logged in
                                // tbl_reference_numbers with today's date; an insert failure is
                                // only printed and does not undo the status 2 already set.
                                ContentValues values = new ContentValues();
                                values.put("reference_number", reference_no);
                                values.put("date", Functions.getTodaysDate());
                                try {
                                    db.insert("tbl_reference_numbers", null, values);
                                } catch (Exception est) {
                                    est.printStackTrace();
                                }
                                // Shows the reference to the user; form_no and form_type tell the
                                // notification which form was sent.
                                Functions.createNotification(getApplicationContext(),reference_no, form_no,form_type);
                                }
                            // Reached after both the missing-reference and the success branches,
                            // so the list refreshes either way.
                            notifyRefresh();
                        }catch (Exception e1){
                            e1.printStackTrace();
                            // Any exception after the HTTP success, such as unparsable JSON, marks
                            // the row as failed with status 3, the same as a transport failure.
                            if (workIntent.getStringExtra(PARAM_FORM_NAME).equals("public_adr_form")
                                        || workIntent.getStringExtra(PARAM_FORM_NAME).equals("medical_personnel_adr_form")) {
                                ContentValues values = new ContentValues();
                                values.put("sent_status", 3);
                                db.update("tbl_adr_public", values,
                                        "id=?",
                                        new String[]{workIntent.getIntExtra(ID, 0) + ""});
                            } else if(workIntent.getStringExtra(PARAM_FORM_NAME).equals("quality_form")){
                                ContentValues values = new ContentValues();
                                values.put("sent_status",3);
                                db.update("tbl_quality",values,
                                        "id=?",
                                        new String[]{workIntent.getIntExtra(ID, 0) + ""});
                            }
                            notifyRefresh();
                        }
                        }

                });

            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true on the first one that
     * reports connected; it only reflects the link state, not whether the portal is reachable.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
        }

        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null && mobileInfo.isConnected()) {
            return true;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * The action and the notify=true extra match the receiver in AdrHistoryActivity;
     * LocalBroadcastManager delivers only inside this app process.
     */
    private void notifyRefresh(){
        Log.d(TAG, "sending a local broadcast message");
        Intent intent = new Intent("notify-history-activity");
        intent.putExtra("notify",true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
