/*
 * Shows a vertical timeline by putting a list inside this layout, where each row combines a
 * progress dot with a caller-chosen item layout. bindItem hands the data, the item layout id and a
 * TimeAdapterListener to the adapter. For each row the adapter sizes and picks the dot, then asks
 * the listener to fill the item view.
 */
package com.galrono.ulive_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.BaseListAdapter;
import com.galrono.ulive_client.entity.TimeLineInfo;
import com.galrono.ulive_client.utils.UiScaleUtils;

import java.util.List;

/**
自定义进度时间轴条 
*/
public class TimeLineView extends LinearLayout{
	private MyListView lv_time;
	private LayoutInflater inflater;
	private TimeAdapter mTimeAdapter;
	private TimeAdapterListener mTimeAdapterListener;
	private Context mCtx;
	/**
	 * Dot images for rows after the first and for the first row; setProgressIcon replaces them.
	 */
	private int resNormalId = R.mipmap.img_weixiu_dot;
	private int resSelectId = R.mipmap.img_weixiu;
	
	public TimeLineView(Context context) {
		this(context, null);
	}

	public TimeLineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimeLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCtx = context;
		init();
	}
	
	private void init() {
		inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.view_time_line_layout, this);
		lv_time = (MyListView)view.findViewById(R.id.lv_time);
		// The adapter exists from construction but only receives its data, item layout and
		// listener in bindItem.
		mTimeAdapter = new TimeAdapter<>(mCtx);
	}
	
	public static final class ViewHolder{
		public LinearLayout ll_content_layout;
		public View itemView;
		public ImageView tv_progress2;
		public TextView tv_progress1;
	}
	
	public class TimeAdapter<T extends TimeLineInfo> extends BaseListAdapter{
		private int resId;
		
		public TimeAdapter(Context mCtx) {
			super(mCtx);
		}

		public void setResId(int resId){
			this.resId = resId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.view_time_line_item,null);
				mViewHolder = new ViewHolder();
				mViewHolder.ll_content_layout = (LinearLayout) convertView.findViewById(R.id.ll_content_layout);
				// The caller's layout is inflated once per new row and reused when the row is
				// recycled, so resId must be set before rows are created. Rows made earlier keep
				// their old layout.
				mViewHolder.itemView = mInflater.inflate(resId,null);
				mViewHolder.ll_content_layout.addView(mViewHolder.itemView);
				mViewHolder.tv_progress2 = (ImageView) convertView.findViewById(R.id.tv_progress2);
				mViewHolder.tv_progress1 = (TextView) convertView.findViewById(R.id.tv_progress1);
				convertView.setTag(mViewHolder);
			}else{
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewHolder.tv_progress2.getLayoutParams();
			// The first row gets a dot of 30 passed through UiScaleUtils.scaleByHeight, the select
			// image and a hidden tv_progress1. Every other row gets 20, the normal image and a
			// visible tv_progress1. Both branches set every value because a recycled row may carry
			// the other state.
			if(position == 0){
				layoutParams.height = (int)UiScaleUtils.scaleByHeight(mContext, 30);
				layoutParams.width = (int)UiScaleUtils.scaleByHeight(mContext, 30);
				mViewHolder.tv_progress2.setImageResource(resSelectId);
				mViewHolder.tv_progress1.setVisibility(View.INVISIBLE);
			}else{
				layoutParams.height = (int)UiScaleUtils.scaleByHeight(mContext, 20);
				layoutParams.width = (int)UiScaleUtils.scaleByHeight(mContext, 20);
				mViewHolder.tv_progress2.setImageResource(resNormalId);
				mViewHolder.tv_progress1.setVisibility(View.VISIBLE);
			}
			
			// Called without a null check, so bindItem must have supplied a listener before the
			// list draws any row.
			mTimeAdapterListener.updateView(position,mViewHolder.itemView);
			return convertView;
		}
	}
	
	/**
	 * Sets the listener and layout id before attaching the adapter, so the first getView already
	 * sees both.
	 */
	public void bindItem(List list,int resId,TimeAdapterListener mTimeAdapterListener) {
		this.mTimeAdapterListener = mTimeAdapterListener;
		mTimeAdapter.setResId(resId);
		mTimeAdapter.setList(list);
		lv_time.setAdapter(mTimeAdapter);
	}
	
	/**
	 * The icons are read in getView, so changes show only on rows drawn afterwards.
	 */
	public void setProgressIcon(int resNormalId,int resSelectId){
		this.resNormalId = resNormalId;
		this.resSelectId = resSelectId;
	}
	
	public interface TimeAdapterListener{
		public void updateView(int position, View convertView);
	}
	
}
