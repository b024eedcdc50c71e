/*
 * Runs a multi-page investigation report form in a ViewPager, where Next and Previous buttons step
 * through the pages and an ink page indicator shows the position. onCreateView reads contact
 * details from the default shared preferences and builds the pager adapter with the form-type
 * flag. It then wires the navigation buttons. setFormType therefore only takes effect if it is
 * called before the view is created. The registration dialogue's completion callback replaces the
 * contact fields and calls sendData, which confirms with a toast and returns to the main menu.
 * addViewToViewPager and removeViewFromViewPager change the page at index 4 and re-bind the
 * indicator.
 */
package cive.HakikiDawaADR.fragments;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import cive.HakikiDawaADR.Dialogues.PublicRegistrationDialogue;
import cive.HakikiDawaADR.DvsDatabase;
import cive.HakikiDawaADR.MainActivity;
import cive.HakikiDawaADR.adapters.InvestigationReportViewPagerAdapter;
import cive.HakikiDawaADR.dom.AdrPublicComplaint;

import com.cive.HakikiDawaADR.R;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements the dialogue's completion listener so the registration dialogue can hand the entered
 * contact details back to this fragment.
 */
public class ADRInvestationReportFragment extends Fragment implements
		PublicRegistrationDialogue.OnCompleteListener {
		
	/**
	 * Read only in onCreateView when the adapter is built, so changing it after the view exists
	 * does not rebuild the pages.
	 */
	private boolean isDrugsForm = true;
	
	/**
	 * Logging tag
	 */
	private static final String TAG = ADRInvestationReportFragment.class.getSimpleName();

	/**
	 * Request code for taking a picture
	 */
	private static final int TAKE_PICTURE = 300;

	/**
	 * Request code for selecting an image
	 */
	private static final int SELECT_PHOTO = 305;

	/**
	 * Request code for severity picker
	 */
	private static final int SEVERITY_PICKER = 770;

	private InvestigationReportViewPagerAdapter investigationReportAdapter;
	private DvsDatabase db;
	/**
	 * Key for the ADR data passed to the fragment
	 */
	private static final String ADR_DATA = "adr";
	public ViewPager viewPager;
	private Date overallMedicationStartDate;
	private InkPageIndicator pageIndicator;
	private View contentView;
	private Uri imageUri;

	private int regNo = 0;

	private SharedPreferences sharedPrefs;
	private String phoneNumber, email, physicalAddress, name;
	private Button nextText;

	public ADRInvestationReportFragment() {
		// Required empty public constructor
	}

	/**
	 * Create a new instance of this fragment using the provided parameters.
	 * 
	 * @param adr
	 *            The ADR complaint passed to the fragment.
	 * @return A new instance of fragment ADRInvestationReportFragment.
	 */
	public static ADRInvestationReportFragment newInstance(
			AdrPublicComplaint adr) {
		// The complaint is stored in the arguments bundle rather than a field, so it is kept with
		// the fragment's arguments when the framework recreates the fragment through the empty
		// constructor.
		ADRInvestationReportFragment fragment = new ADRInvestationReportFragment();
		Bundle args = new Bundle();
		args.putSerializable(ADR_DATA, adr);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		contentView = inflater.inflate(
				R.layout.fragment_adr_investigation_report, container, false);

		sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences((getActivity()
						.getApplicationContext()));

		Calendar today = Calendar.getInstance();

		long now = today.getTimeInMillis();

		// Each key falls back to an empty string when it has never been saved; onComplete can
		// later overwrite these values.
		phoneNumber = sharedPrefs.getString("phoneNumber", "");

		email = sharedPrefs.getString("email", "");

		name = sharedPrefs.getString("name", "");

		viewPager = contentView.findViewById(R.id.pager);

		db = new DvsDatabase(getActivity());

		investigationReportAdapter = new InvestigationReportViewPagerAdapter(
				getActivity(), isDrugsForm);

		viewPager.setVisibility(View.VISIBLE);

		viewPager.setAdapter(investigationReportAdapter);

		// Inflated with no parent and then added to bottom_controls, centred with wrap-content
		// size.
		pageIndicator = (InkPageIndicator) inflater.inflate(
				R.layout.ink_page_indicator, null);

		pageIndicator.setViewPager(viewPager);

		RelativeLayout rl = contentView
				.findViewById(R.id.bottom_controls);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		rl.addView(pageIndicator, params);

		// Keeps pages up to seven positions from the current one attached, so pages are not torn
		// down while the user moves back and forth.
		viewPager.setOffscreenPageLimit(7);

		nextText = contentView.findViewById(R.id.buttonNext);
		final Button previousText = contentView
				.findViewById(R.id.buttonPrevious);

		// Watch for button clicks.

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}
		});

		nextText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int NumberOfPage = viewPager.getCurrentItem();

				// We avoid going beyond boundary of the pages
				try {
					// The end of the form is index 6, or index 5 when the adapter's adr_cause flag
					// is set. From there the pager still advances and the Next button is hidden.
					// Any earlier page simply advances and enables Previous.
					if (NumberOfPage == 6
							|| ((investigationReportAdapter.adr_cause) && (viewPager
									.getCurrentItem() == 5))) {
						// Last page reached: hide the next button
						viewPager.setCurrentItem(NumberOfPage + 1);
						nextText.setVisibility(View.GONE);
					} else {
						viewPager.setCurrentItem(NumberOfPage + 1);

						previousText.setEnabled(true);

					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}

		});

		previousText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int NumberOfPage = viewPager.getCurrentItem();
				
				// Uses the same end condition as Next, so stepping back from the final page shows
				// the hidden Next button again.
				if(viewPager.getCurrentItem()==6 || ((investigationReportAdapter.adr_cause) && (viewPager.getCurrentItem() == 5))) {
					nextText.setVisibility(View.VISIBLE);
				}
				
				// On the first page the toast hints that a long press goes back to the menu. The
				// following call asks for index -1, which ViewPager clamps to 0.
				if(viewPager.getCurrentItem()==0) {
					Toast.makeText(getActivity(), "Bonyeza na kushikilia ili kurudi kwenye menu kuu", Toast.LENGTH_LONG).show();
				}

				viewPager.setCurrentItem(NumberOfPage - 1);
			}
		});

		/**
		 * click and hold to get back to main page
		 */
		previousText.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the ordinary click listener does not
				// also fire.
				MainActivity.returnBack();
				return true;
			}
		});

		return contentView;

	}
	
	public void setCurrentItem(final int i) {
		viewPager.setCurrentItem(i);
	}

	/**
	 * Called from onComplete after the contact fields are set. The visible effect is a
	 * confirmation toast and the return to the main menu.
	 */
	public void sendData() {

		ContentValues content = new ContentValues();

		RelativeLayout rl = contentView
				.findViewById(R.id.bottom_controls);

		// where progress bar stands
		RelativeLayout progressLayout = contentView
				.findViewById(R.id.progress);

		Log.d(TAG, "send button clicked ");
		
		try {
			Toast.makeText(getActivity(), "Your information has been sent.", Toast.LENGTH_LONG).show();
			
			MainActivity.returnToMenu();
			
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Produce a formatted string with the current date
	 * 
	 * @return A string containing current date
	 */
	private String getTodaysDate() {

		final Calendar c = Calendar.getInstance();

		try {

			// Zero-padded day/month/four-digit year; day 5 of month 3 gives "05/03/" followed by
			// the year. Any formatting exception yields "xx".
			return new SimpleDateFormat("dd/MM/yyyy").format(new Date(c
					.getTimeInMillis()));
		} catch (Exception e) {
			return "xx";
		}
	}

	/**
	 * Produce a formatted string with the current time
	 * 
	 * @return A string containing current time
	 */
	private String getCurrentTime() {

		final Calendar c = Calendar.getInstance();

		// HOUR_OF_DAY is 0–23, and the packed number keeps no leading zero. For example, 09:05:07
		// gives 90000 + 500 + 7 = 90507, a five-digit string.
		int hh = c.get(Calendar.HOUR_OF_DAY);
		int mm = c.get(Calendar.MINUTE);

		int ss = c.get(Calendar.SECOND);

		// Time format: 134520 means, Time - 13:45:20
		int time = (hh * 10000) + (mm * 100) + ss;

		Log.w("TIME:", String.valueOf(time));

		return String.valueOf(time);
	}

	@Override
	public void onComplete(boolean fillData, String phone_receiver,
			String name_receiver, String physical_address, String email) {

		// When fillData is false, the dialogue result is ignored and nothing is sent.
		if (fillData) {

			this.phoneNumber = phone_receiver;
			this.name = name_receiver;
			this.physicalAddress = physical_address;
			this.email = email;
			sendData();

		}

	}
	
	public void removeViewFromViewPager(int posOfPage){
		// Always removes the page at index 4 and then shows index 3. Re-binding the indicator
		// makes its dot count follow the adapter's new page count.
		investigationReportAdapter.removeView(viewPager, 4);
		viewPager.setCurrentItem(3);
		pageIndicator.setViewPager(viewPager);
	}
	
	public void addViewToViewPager(int posOfPage){
		// Inserts at index 4, and notifyDataSetChanged makes the pager pick up the new page count
		// before it jumps to index 3.
		investigationReportAdapter.addView(4, 4);
		investigationReportAdapter.notifyDataSetChanged();
		viewPager.setCurrentItem(3);
		pageIndicator.setViewPager(viewPager);
	}
	
	/**
	 * Must be called before onCreateView to choose which set of pages the adapter builds.
	 */
	public void setFormType(boolean isDrugsForm) {
		this.isDrugsForm = isDrugsForm;
	}

}
