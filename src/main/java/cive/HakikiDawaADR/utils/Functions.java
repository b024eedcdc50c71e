package cive.HakikiDawaADR.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small static helpers shared by the forms and screens.
 */
public class Functions {

	/** The portal's address when the "portal_address" setting is not given. */
	public static final String DEFAULT_PORTAL_ADDRESS = "https://adr-portal.example";

	/** Scheme and host of the portal, from the default preferences' "portal_address" setting. */
	public static String getPortalAddress(Context context) {
		// The default is returned when the setting has never been stored.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("portal_address", DEFAULT_PORTAL_ADDRESS);
	}

	/**
	 * Tells the reporter that the portal received a report under the given reference. formNo is 1 for
	 * a public ADR report, 2 for a health worker's (formType 3: a medical device), 4 for a quality
	 * report and 5 for an importer's.
	 */
	public static void createNotification(Context context, String referenceNo, int formNo, int formType) {
		String title;
		switch (formNo) {
			case 1: title = "Taarifa ya madhara ya dawa imepokelewa"; break;
			// formType matters only for formNo 2.
			case 2: title = formType == 3 ? "Taarifa ya kifaa tiba imepokelewa" : "Taarifa ya mtaalamu wa afya imepokelewa"; break;
			case 4: title = "Taarifa ya ubora wa dawa imepokelewa"; break;
			// Form 5 and every other number get the importer's title.
			default: title = "Taarifa ya mwagizaji imepokelewa";
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist only from Android O on. Creating a channel again with the same id keeps
		// the user's settings for it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			manager.createNotificationChannel(new NotificationChannel("reports", "Taarifa", NotificationManager.IMPORTANCE_DEFAULT));
		// The reference's hash is the notification id, so the same reference replaces its earlier
		// notification and different ones stack.
		manager.notify(referenceNo.hashCode(), new NotificationCompat.Builder(context, "reports")
				.setSmallIcon(android.R.drawable.stat_sys_upload_done)
				.setContentTitle(title)
				.setContentText("Namba ya kumbukumbu: " + referenceNo)
				.setAutoCancel(true)
				.build());
	}

	/**
	 * The file of a photo: a file Uri's path, or for a content Uri from the gallery or the recent
	 * images, the file that the MediaStore names for it.
	 */
	public static String getFilePath(Context context, Uri uri) {
		// The Uri's own path is kept when the query returns no cursor or no row.
		String path = uri.getPath();
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst())
				path = cursor.getString(0);
			cursor.close();
		}
		return path;
	}

	/** Large and extra-large screens get the forms' tablet layouts. */
	public static boolean isTablet(Context context) {
		// The mask keeps only the size bits, so both large and xlarge compare at or above LARGE.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isEmailValid(String email) {
		// null gives false rather than an exception.
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/** A phone number of 10 to 13 digits, with an optional leading +. */
	public static boolean isValidMobile(String phone) {
		// For example, "0123456789" (10 digits) passes, while spaces, dashes or 14 digits fail.
		return phone != null && phone.matches("\\+?[0-9]{10,13}");
	}

	public static String getTodaysDate() {
		// Locale.US keeps the digits Latin on any device language. The pattern matches the one
		// getTimestampFromString reads.
		return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
	}

	/** Milliseconds of a dd-MM-yyyy date, 0 when it cannot be read. */
	public static long getTimestampFromString(String date) {
		try {
			// The parser is lenient, so a day of 32 rolls into the next month. The result is
			// midnight in the device's time zone.
			return new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
