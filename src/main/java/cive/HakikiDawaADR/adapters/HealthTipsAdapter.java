/*
 * Feeds a list of health tips into a list view, one card per row with the Swahili title and
 * description rendered from HTML, an optional poster image loaded with Glide, and a tap handler
 * that opens NewsDetailsActivity for the tip. The list is held by reference and replaced through
 * updateList, which redraws the rows. getView uses MainActivity's static typefaces, so those must
 * be set before rows are drawn. The context must be an Activity, because the tap handler casts it
 * to start the details screen with request code 101.
 */
package cive.HakikiDawaADR.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cive.HakikiDawaADR.MainActivity;
import cive.HakikiDawaADR.NewsDetailsActivity;
import cive.HakikiDawaADR.dom.HealthTip;

import com.bumptech.glide.Glide;
import com.cive.HakikiDawaADR.R;

import java.util.List;

public class HealthTipsAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	public Context context;
	/**
	 * getCount and getView index this list directly, so it must not be null and every position
	 * asked for must be below its size.
	 */
	private List<HealthTip> healthTipList;
	private static final String TAG = HealthTipsAdapter.class.getSimpleName();


	public HealthTipsAdapter(Context context, List<HealthTip> healthTipList) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.healthTipList = healthTipList;
	}

	@Override
	public int getCount() {
		return healthTipList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.card_heath_tip_item, null);

		final HealthTip healthTip = healthTipList.get(position);
		ViewHolder holder;
		// Builds the row from the card layout with the parent passed but not attached, so the row
		// gets the parent's layout params, and keeps its child views in a ViewHolder set as the
		// view's tag.
		if (view != null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.card_heath_tip_item, parent, false);
			holder.card_image_view = view.findViewById(R.id.card_image_view);
			holder.card_relative_layout = view.findViewById(R.id.card_inner_relative);
			holder.title = view.findViewById(R.id.title);
			holder.description = view.findViewById(R.id.description);
			view.setTag(holder);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}


		holder.title.setTypeface(MainActivity.Roboto_Medium);
		// Html.fromHtml turns markup in the stored text into styled text instead of showing the
		// tags.
		holder.title.setText(Html.fromHtml(healthTip.getTitle_sw()));

		holder.description.setTypeface(MainActivity.Roboto_Regular);
		holder.description.setText(Html.fromHtml(healthTip.getDescription_sw()));

		RelativeLayout card_relative_layout = holder.card_relative_layout;
		// The poster value is appended to this base as a file name, so a poster "a.jpg" loads base
		// + "a.jpg".
		String image_link = "https://backend.example/arrt/backend/images/notifications/";

		// A null poster throws NullPointerException at equals; the catch below hides the image, as
		// an empty poster does.
		try {
			if (healthTip.getPoster().equals("")) {
				holder.card_image_view.setVisibility(View.GONE);
			} else {
					// The application context ties the Glide request to the app's lifecycle rather
					// than to the Activity.
					Glide.with(context.getApplicationContext())
							.load(image_link + healthTip.getPoster())
							.into(holder.card_image_view);

				}

		} catch (NullPointerException npe) {
			npe.printStackTrace();
			holder.card_image_view.setVisibility(View.GONE);
		}

		card_relative_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NewsDetailsActivity.class);
				// Putting the HealthTip as an extra requires the class to be Serializable or
				// Parcelable.
				intent.putExtra("healthTip", healthTip);
				((Activity) context).startActivityForResult(intent, 101);
				((Activity) context).overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_left);
			}
		});
		return view;

	}

	/**
	 * Keeps the given list itself, not a copy, and notifies the view so it reads the new count and
	 * redraws.
	 */
	public void updateList(List<HealthTip> healthTips) {
		healthTipList = healthTips;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		RelativeLayout card_relative_layout;
		TextView description,
				title;
		ImageView card_image_view;
	}
}
