package cive.HakikiDawaADR.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Patterns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small static helpers shared by the forms and screens.
 */
public class Functions {

	/** Large and extra-large screens get the forms' tablet layouts. */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isEmailValid(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/** A phone number of 10 to 13 digits, with an optional leading +. */
	public static boolean isValidMobile(String phone) {
		return phone != null && phone.matches("\\+?[0-9]{10,13}");
	}

	public static String getTodaysDate() {
		return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
	}

	/** Milliseconds of a dd-MM-yyyy date, 0 when it cannot be read. */
	public static long getTimestampFromString(String date) {
		try {
			return new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
