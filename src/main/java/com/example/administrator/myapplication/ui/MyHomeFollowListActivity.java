/*
 * Lists the followed members of one group, identified by the injected id, with the injected title
 * as the screen title. loadListData asks UserModel.getGroupList for the group, turns off load-more
 * on every response and hands follow_list to setListData. Each row is a SlidingDeleteView: tapping
 * its body opens OtherHomePageActivity, the adapter's item click opens DirectMessageListActivity
 * with a shortened nickname, and tv_delete calls deleteGroup. deleteGroup and changeGroup both
 * reload the whole list after a successful request.
 */
package com.example.administrator.myapplication.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.AssociatedWithFamily;
import com.example.administrator.myapplication.bean.DirectMsgListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.SlidingDeleteView;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.util.JSONUtils;
import foundation.util.ScreenUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import org.droidparts.annotation.inject.InjectBundleExtra;

/**
 * 家人关注
 */
public class MyHomeFollowListActivity extends RefreshRecyclerViewActivity<AssociatedWithFamily.DataBean.FollowListBean>
{
	private View view;
	/**
	 * Filled from the launching bundle under "title" and used as the screen title.
	 */
	@InjectBundleExtra(key = "title")
	private String title;
	/**
	 * Group id sent to getGroupList.
	 */
	@InjectBundleExtra(key = "id")
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTitle(title);
		showBack();

		mRecyclerView.setBackgroundColor(Color.WHITE);

		_adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(View covertView, int position, Object data)
			{
				AssociatedWithFamily.DataBean.FollowListBean dataBean = (AssociatedWithFamily.DataBean.FollowListBean) data;

				Bundle bundle = new Bundle();
				bundle.putString("id", dataBean.getFollow_id());
				// Passes the nickname cut to five code points with "..." added, as the name extra;
				// a nickname shorter than five code points is passed unchanged.
				bundle.putString("name", substring(dataBean.getNickname(), 0, 5));
				readyGo(DirectMessageListActivity.class, bundle);

			}
		});

		// Set after the base onCreate; getGroupList below takes only the group id, not a page
		// size.
		kPageSize = 100;
	}

	@Override
	public void loadListData()
	{
		UserModel userModel = new UserModel(new ICallback1<BaseRestApi>()
		{
			@Override
			public void callback(BaseRestApi obj)
			{
				if (isDestroy)
				{
					return;
				}
				// Load-more is disabled on every response, success or failure, so the list is
				// never extended by paging.
				refreshLayout.setEnableLoadMore(false);
				refreshLayout.finishLoadMore();
				refreshLayout.finishRefresh();
				if (ApiHelper.filterError(obj))
				{
					// The body is parsed straight into DataBean, whose follow_list holds the rows.
					AssociatedWithFamily.DataBean directMsgListBean = JSONUtils.getObject(obj.responseData, AssociatedWithFamily.DataBean.class);
					// If parsing fails or follow_list is missing, setListData is not called and
					// the current rows stay.
					if (directMsgListBean != null && directMsgListBean.getFollow_list() != null)
					{
						setListData(directMsgListBean.getFollow_list());
					}
				}
			}
		});
		userModel.getGroupList(id);
	}

	@Override
	protected int getOrientation()
	{
		return LinearLayoutManager.VERTICAL;
	}

	@Override
	protected int getSpanCount()
	{
		return 1;
	}

	@Override
	protected boolean getSortType()
	{
		return false;
	}

	@Override
	protected boolean showDivider()
	{
		return true;
	}

	@Override
	public RecyclerView.ViewHolder getViewHolder(int viewType)
	{
		return new RecycleviewViewHolder(this.inflateContentView(R.layout.item_family_grouping_content));
	}

	@Override
	public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data)
	{
		RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;
		final AssociatedWithFamily.DataBean.FollowListBean dataBean = (AssociatedWithFamily.DataBean.FollowListBean) data;

		final SlidingDeleteView slidingDeleteView = (SlidingDeleteView) holder.findViewById(R.id.slidingview);
		ImageView tv_avatar = (ImageView) holder.findViewById(R.id.tv_avatar);
		TextView name = (TextView) holder.findViewById(R.id.tv_name);

		holder.setOnClickListener(R.id.tv_mobile, new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				slidingDeleteView.mo();
			}
		});

		// tv_mobile and tv_editor are hidden, so of these row buttons only tv_delete can be
		// tapped.
		holder.setVisible(R.id.tv_mobile, false);

		holder.setVisible(R.id.tv_editor, false);

		holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				slidingDeleteView.mo();
				// Deletes by the member's follow_id; on success deleteGroup reloads the whole
				// list.
				deleteGroup(dataBean.getFollow_id());
			}
		});

		holder.setOnClickListener(R.id.tv_editor, new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				slidingDeleteView.moTo();
			}
		});

		GlideImageLoader.create(tv_avatar).loadImage(dataBean.getAvatar(), R.mipmap.default_fill);
		name.setText(dataBean.getNickname());

		LinearLayout containerView = (LinearLayout) slidingDeleteView.findViewById(R.id.lay_container);

		containerView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{

				// The followed member's id is passed as "id" to their home page.
				Intent intent = new Intent(mContext, OtherHomePageActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", dataBean.getFollow_id());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		// The row content is set to the full screen width on every bind.
		containerView.getLayoutParams().width = ScreenUtils.getScreenWidth(mContext);
		slidingDeleteView.setEnable(true);
		slidingDeleteView.mo();
		slidingDeleteView.setOnDeleteViewStateChangedListener(new SlidingDeleteView.OnDeleteViewStateChangedListener()
		{
			@Override
			public void onVisibile()
			{
				Log.i(TAG, "显示抽屉视图");
			}

			@Override
			public void onGone()
			{
				Log.i(TAG, "隐藏抽屉视图");
			}

			@Override
			public void onDownOrMove()
			{
			}
		});
	}

	/**
	 * Sends the id to UserModel.deleteGroup and reloads through loadListData on success; a
	 * failure, or a response after destroy, leaves the list as it is.
	 */
	private void deleteGroup(String id)
	{
		UserModel userModel = new UserModel(new ICallback1<BaseRestApi>()
		{
			@Override
			public void callback(BaseRestApi obj)
			{
				if (isDestroy)
				{
					return;
				}

				if (ApiHelper.filterError(obj))
				{
					loadListData();
				}
			}
		});
		userModel.deleteGroup(id);
	}

	/**
	 * Sends a member's follow_id with a target follow_group_id to UserModel.changeGroup and
	 * reloads the list on success.
	 */
	private void changeGroup(String follow_id, String follow_group_id)
	{
		UserModel userModel = new UserModel(new ICallback1<BaseRestApi>()
		{
			@Override
			public void callback(BaseRestApi obj)
			{
				if (isDestroy)
				{
					return;
				}

				if (ApiHelper.filterError(obj))
				{
					loadListData();
				}
			}
		});
		userModel.changeGroup(follow_id, follow_group_id);
	}

	/**
	 * Cuts by code points, so surrogate pairs such as emoji are not split, and appends "...":
	 * "abcdefg" with 0 and 5 gives "abcde...". If str has fewer than t code points,
	 * offsetByCodePoints throws and str is returned without "..."; a null str makes it throw
	 * NullPointerException, which is caught, so null is returned.
	 */
	public static String substring(String str, int f, int t)
	{
		String strNew;
		try
		{
			strNew = str.substring(str.offsetByCodePoints(0, f), str.offsetByCodePoints(0, t)) + "...";
			return strNew;
		} catch (Exception e)
		{
			return str;
		}
	}

}
