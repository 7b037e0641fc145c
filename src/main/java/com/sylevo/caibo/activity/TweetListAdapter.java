/*
 * Shows a list of Tweet records, and each row takes one of two forms. Rows whose type_news1 is
 * "3", "4" or "5" show a grid of comma-separated numbers from mIntro across two rows of text
 * cells, and bindYuceItem colors each cell. Any other row shows an image, with a title and summary
 * that splitTitle cuts from mNewsTitle. getView inflates a row view only when none is recycled and
 * caches its cell lookups in a ViewHolder tag. A read marker kept in the "tweetisread" preference
 * switches the title and summary colors.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.caibo.db.Tweet;
import com.sylevo.cp365.lottery.ImageLoader;
import com.zentarex.common.util.StringUtils;

import java.util.ArrayList;

	public class TweetListAdapter extends BaseAdapter {
		LayoutInflater inflater;
		/**
		 * Backs getCount, getItem and getView by index; the list passed in is stored as is.
		 */
		ArrayList<Tweet> tweets;
		Context context;
		public TweetListAdapter(ArrayList<Tweet> tweets, Context context) {
			super();
			this.tweets = tweets;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Only swaps the reference and does not call notifyDataSetChanged itself.
		 */
		public void setTweets(ArrayList<Tweet> tweets)
		{
			this.tweets = tweets;
		}
		@Override
		public int getCount() {
			return tweets.size();
		}
		
		/**
		 * blueIndex is the position of the first "蓝" token, or -1 if there is none. The separator
		 * cell gets a blue background. A non-blank number after it is blue and one before it is
		 * red, and a blank cell gets the plain number drawable with red or blue text. For
		 * "01,05,蓝,09", blueIndex is 2, so positions 0 and 1 are red and position 3 is blue; num
		 * must not be null.
		 */
		private void bindYuceItem(int blueIndex, int pos, TextView tv,String num){
			tv.setText(num);
			if (num.equals("蓝")) {
				tv.setBackgroundResource(R.color.bp_title_bg_blue);
				tv.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				if (!StringUtils.isBlank(num)) {
					if(blueIndex != -1 && pos > blueIndex)
						tv.setBackgroundResource(R.color.bp_title_bg_blue);
					else
					tv.setBackgroundResource(R.drawable.yuceitem_red);//设置为红色
					tv.setTextColor(context.getResources().getColor(R.color.white));
				} else {
					tv.setBackgroundResource(R.drawable.yuceitem_num);//数字
					tv.setTextColor(context.getResources().getColor(R.color.red));
					// Overrides the red text set just above for blank cells past the separator.
					if(blueIndex != -1 && pos > blueIndex)
						tv.setTextColor(context.getResources().getColor(R.color.bp_title_bg_blue));
				}
			}
		}

		@Override
		public Object getItem(int position) {
			return tweets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Returns null for an empty title or one with no "】". Otherwise the split with limit -1
		 * keeps trailing empty parts, so the array always has at least two elements. "【A】B" gives
		 * ["【A", "B"], and the first part becomes "A". With no "【", indexOf gives -1 and the start
		 * becomes 0.
		 */
		private String[] splitTitle(String title)
		{
			if(StringUtils.isEmpty((Object)title))
				return null;
			if(title.indexOf("】") == -1)
				return null;
			String[] titles = title.split("】", -1);
			titles[0] = StringUtils.safeSubstring(titles[0], titles[0].indexOf("【")+1, titles[0].length());
			return titles;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null)
			{
				convertView= inflater.inflate(R.layout.tweetnews_listitem_layout, null);
				holder = new ViewHolder();
				holder.image = (ImageView)convertView.findViewById(R.id.tweetnews_listitem_img);
				holder.summary = (TextView)convertView.findViewById(R.id.tweetnews_listitem_abstract);
				holder.comment = (TextView)convertView.findViewById(R.id.tweetnews_listitem_comment);
				holder.title = (TextView)convertView.findViewById(R.id.tweetnews_listitem_title);
				holder.tweetLayout = (LinearLayout)convertView.findViewById(R.id.tweetnews_listitem_ll_tweet);
				
				holder.yuceLayout = (LinearLayout)convertView.findViewById(R.id.tweetnews_listitem_ll_yuce);
				holder.rowOne = (LinearLayout)convertView.findViewById(R.id.tweetnews_listitem_yuce_ll_rowone);
				for(int m=0; m<holder.rowOne.getChildCount(); m++){
					LinearLayout ll = (LinearLayout)holder.rowOne.getChildAt(m);
					TextView tv =(TextView)ll.findViewById(R.id.tweetnews_yuce_item_tv);
					holder.rowOneItems.add(tv);
				}
				holder.rowTwo = (LinearLayout)convertView.findViewById(R.id.tweetnews_listitem_yuce_ll_rowtwo);
				for(int m=0; m<holder.rowTwo.getChildCount(); m++){
					// Skips the last child of row two, so rowTwoItems holds one cell fewer than
					// that row has children.
					if(m!=holder.rowTwo.getChildCount()-1){
						LinearLayout ll = (LinearLayout)holder.rowTwo.getChildAt(m);
						TextView tv =(TextView)ll.findViewById(R.id.tweetnews_yuce_item_tv);
						holder.rowTwoItems.add(tv);
					}
				}
				holder.lotteryName = (TextView)convertView.findViewById(R.id.tweetnews_listitem_tv_lotteryName);
				holder.issue = (TextView)convertView.findViewById(R.id.tweetnews_listitem_tv_issue);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();
			}
			Tweet tw = tweets.get(position);
			String lotteryName="";
			// Any other type_news1 leaves lotteryName empty and takes the article branch;
			// type_news1 must not be null.
			if(tw.type_news1.equals("3")){
				lotteryName = "双色球";
			}else if(tw.type_news1.equals("4")){
				lotteryName = "大乐透";
			}else if(tw.type_news1.equals("5")){
				lotteryName = "3D";
			}
			if(lotteryName.length()>0){//彩票推文
				holder.tweetLayout.setVisibility(View.GONE);
				holder.yuceLayout.setVisibility(View.VISIBLE);
				holder.lotteryName.setText(lotteryName);
				holder.issue.setText(tw.issue+" 期");
				String[] intro = tw.mIntro.split(",");
				int blueIndex = -1;
				if(tw.mIntro.contains("蓝")){
					for(int m=0; m<intro.length;m++){
						if(intro[m].equals("蓝")){
							blueIndex=m;//蓝球分隔符的下标
							break;
						}
					}
				}
				// Row one must have at least intro.length cells. The leftover row-one cells and
				// every row-two cell are reset because a recycled view may still show the previous
				// row's numbers.
				if(intro.length<=10){
					for(int n=0;n<intro.length;n++){
						bindYuceItem(blueIndex,n, holder.rowOneItems.get(n),intro[n]);
					}
					for(int m=intro.length;m<holder.rowOneItems.size();m++){
						TextView tv = holder.rowOneItems.get(m);
						tv.setText("");
						tv.setBackgroundResource(R.drawable.yuceitem_num);
					}
					for(TextView tv : holder.rowTwoItems){
						tv.setText("");
						tv.setBackgroundResource(R.drawable.yuceitem_num);
					}
				}else if(intro.length>10){//大于10个预测数字
					// Input of 20 or more tokens is cut to its first 19, for example 22 down to
					// 19.
					if(intro.length>=20)
					{
						String[] allIntros = new String[19];
						for(int n=0;n<allIntros.length;n++){
							allIntros[n]=intro[n];
						}
						intro = allIntros;
					}
					// Row one is filled completely, and token n beyond it goes to row-two cell n
					// minus the row-one size.
					for(int n=0;n<holder.rowOneItems.size();n++){
						bindYuceItem(blueIndex,n, holder.rowOneItems.get(n),intro[n]);
					}
					for(int n=holder.rowOneItems.size();n<intro.length;n++){
						bindYuceItem(blueIndex,n, holder.rowTwoItems.get(n-holder.rowOneItems.size()),intro[n]);
					}
					// Counts down from the total cell count to clear the row-two cells past the
					// last token. With ten row-one cells, nine row-two cells and 15 tokens, m runs
					// from 19 to 16 and clears row-two cells 8 down to 5.
					for(int m=holder.rowOneItems.size()+holder.rowTwoItems.size(); m>intro.length;m--){
						TextView tv = holder.rowTwoItems.get(m-1-holder.rowOneItems.size());
						tv.setText("");
						tv.setBackgroundResource(R.drawable.yuceitem_num);
					}
				}

			}else{//推文推荐
				holder.tweetLayout.setVisibility(View.VISIBLE);
				holder.yuceLayout.setVisibility(View.GONE);
				ImageLoader.load(context, tw.mNewsSmallImg, holder.image, R.drawable.tweetnews_preview,-1 ,new com.bumptech.glide.load.Transformation[0]);
				String[] datas = splitTitle(tw.mNewsTitle);
				// Without a bracket the whole title shows and the summary is empty; with one, the
				// bracketed text becomes the summary.
				holder.title.setText(datas == null? tw.mNewsTitle : datas[1]);
				holder.summary.setText(datas == null? "" : datas[0]);
				if(tw.mPLCount > 0)
					holder.comment.setText(tw.mPLCount + "评论");
				else
					holder.comment.setText("");
				holder.comment.setVisibility(View.GONE);
			}
			// Matches by substring containment of mTweetID in the stored string. The else branch
			// resets the colors because recycled views may carry the read colors.
			String isReadId = PreferenceUtil.getString(context, "tweetisread");
			if(!TextUtils.isEmpty(isReadId) && isReadId.contains(tw.mTweetID)){
				holder.title.setTextColor(context.getResources().getColor(R.color.isreadtitle));
				holder.summary.setTextColor(context.getResources().getColor(R.color.isreadcontent));
				this.notifyDataSetChanged();
			}else{
				holder.title.setTextColor(context.getResources().getColor(R.color.titletextcolor));
				holder.summary.setTextColor(context.getResources().getColor(R.color.tweetnews_listitem_abstract_color));
			}
			return convertView;
		}
	}
