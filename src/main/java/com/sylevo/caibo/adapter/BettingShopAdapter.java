/*
 * Shows a list of betting shops from a MerchantInfo list and lets the user add each shop to a
 * collection or remove it. getView builds a row or reuses one through a ViewHolder kept in the
 * view's tag. It fills the title, the address and a half-star rating, then picks the collect label
 * and click handler from the merchant's isCollect value. A click sends a request through
 * RequestSender, and on a matching reply the handler flips the label, writes the new isCollect
 * back into the list, refreshes the adapter and raises CommitOrderActivity.collectionChanged.
 */
package com.sylevo.caibo.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.caibo.activity.CommitOrderActivity;
import com.sylevo.caibo.activity.ResultHandler;
import com.sylevo.caibo.db.MerchantInfo;
import com.sylevo.caibo.service.RequestSender;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BettingShopAdapter extends BaseAdapter {
	/**
	 * Used only inside the reply handlers, as the context for the toasts. The resources field
	 * below supplies the label colors.
	 */
	Context context;
	ArrayList<MerchantInfo> merchants;
	/**
	 * Every row's title gets this same shopNumber, whatever the position.
	 */
	String shopNumber;
	Resources resources;

	@Override
	public int getCount() {
		return merchants.size();
	}

	@Override
	public Object getItem(int position) {
		return merchants.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle, so one is inflated and its child
		// views are cached in a ViewHolder tag. Otherwise the cached holder is reused, and
		// findViewById runs once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			// The layout is inflated with no parent, so layout parameters declared on the item's
			// root are not applied.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.search_betting_shop_content_item, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.textview_search_touzhunum);
			holder.addressText = (TextView) convertView
					.findViewById(R.id.textview_search_site);
			holder.collectText = (TextView) convertView
					.findViewById(R.id.textview_search_collection);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.search_ratingbar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleText.setText("第" + shopNumber + "号投注站");
		holder.addressText.setText("地址：" + merchants.get(position).getAddress());
		DecimalFormat format = new DecimalFormat("##");
		// avgscore is scaled by ten and rounded to a whole number by the "##" pattern, which
		// rounds half-even. For example, 3.76 gives 37.6, then 38, and integer division and
		// remainder turn that into 3 + 0.5 = 3.5 stars. A score of 4.2 gives 42, remainder 2, so
		// 4.0 stars.
		int score = Integer.parseInt(format.format(merchants.get(position)
				.getAvgscore() * 10));
		// A remainder of 5 or more adds half a star
		holder.ratingBar.setRating((float) (score % 10 >= 5 ? score / 10 + 0.5 : score / 10));

		// holder is assigned on two paths, so the anonymous listeners cannot capture it. This
		// final copy lets each reply handler update the holder it was created with.
		final ViewHolder capturedHolder = holder;
		// An empty or "0" isCollect means the shop is not collected. Any value other than these or
		// "1", including null, matches neither branch and leaves the label, color and listener as
		// the recycled row last had them.
		if ("".equals(merchants.get(position).getIsCollect()) || "0".equals(merchants.get(position).getIsCollect())) {
			holder.collectText.setText("收藏");
			holder.collectText.setTextColor(resources.getColor(R.color.collection));

			holder.collectText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The request carries the session id, a fixed client string, the "add" action,
					// the current account's userName, the merchant's username and two empty
					// strings.
					RequestSender.getInstance().sendTextSextetAlt((new ResultHandler() {
						@Override
						public void onResult(int what, int command, int requestId, Object obj) {
							super.onResult(what, command, requestId, obj);
						}

						@Override
						public void handleMessage(Message msg) {
							// Only a reply whose arg1 equals 849 changes anything. Any other reply
							// leaves the row as it was and shows no message.
							if (msg.arg1 == 849) {
								Toast.makeText(context, "收藏成功",
										Toast.LENGTH_SHORT).show();

								capturedHolder.collectText.setText("取消收藏");
								capturedHolder.collectText.setTextColor(resources.getColor(R.color.forecast_btn_bg));
								// Writing "1" back into the list sends the next getView for this
								// position down the collected branch, so the change outlasts view
								// recycling.
								merchants.get(position).setIsCollect("1");
								BettingShopAdapter.this.notifyDataSetChanged();
								// This is a static flag on CommitOrderActivity, set after a
								// successful add here or a successful cancel below.
								CommitOrderActivity.collectionChanged = true;
							}
						}
					}),CaiboApp.getInstance().getSessionId(),
							"android_6.1", "add", CaiboApp.getInstance().getCurrentAccount().userName,
							merchants.get(position).getUsername(), "", "");

				}
			});
		} else if ("1".equals(merchants.get(position).getIsCollect())) {
			// This branch mirrors the one above. It sends the "cancle" action string, and on
			// success it resets isCollect to "0" so the row returns to the uncollected branch.
			holder.collectText.setText("取消收藏");
			holder.collectText.setTextColor(resources.getColor(R.color.forecast_btn_bg));

			holder.collectText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RequestSender.getInstance().sendTextSextetAlt((new ResultHandler() {
						@Override
						public void onResult(int what, int command, int requestId, Object obj) {
							super.onResult(what, command, requestId, obj);
						}

						@Override
						public void handleMessage(Message msg) {
							if (msg.arg1 == 849) {
								Toast.makeText(context, "取消收藏成功",
										Toast.LENGTH_SHORT).show();
								capturedHolder.collectText.setText("收藏");
								capturedHolder.collectText.setTextColor(resources.getColor(R.color.collection));
								merchants.get(position).setIsCollect("0");
								BettingShopAdapter.this.notifyDataSetChanged();
								CommitOrderActivity.collectionChanged = true;
							}
						}
					}),CaiboApp.getInstance().getSessionId(),
							"android_6.1", "cancle", CaiboApp.getInstance().getCurrentAccount().userName,
							merchants.get(position).getUsername(), "", "");
				}
			});
		}

		return convertView;
	}

	/**
	 * Caches one row's child views. It is stored as the row view's tag so a recycled row skips the
	 * lookups.
	 */
	private class ViewHolder {
		TextView titleText;
		TextView addressText;
		TextView collectText;
		RatingBar ratingBar;
	}
}
