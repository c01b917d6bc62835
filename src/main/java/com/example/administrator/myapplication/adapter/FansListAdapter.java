/*
 * Drives an ExpandableListView whose groups are AssociatedFamilyBean entries and whose children
 * are the members in each group's nested bean list. A group header shows the title and count, an
 * edit icon, and an expand indicator whose image view is remembered per position so
 * setIndicatorState can change it. Each child row sits in a SlidingDeleteView with mobile, follow,
 * delete and edit buttons. Those buttons forward the member's follow id to an IFocusOnCallBack,
 * and a tap on the row body opens that member's page. Group expansion is passed on to an optional
 * OnGroupExpandedListener.
 */
package com.example.administrator.myapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.AssociatedFamilyBean;
import com.example.administrator.myapplication.bean.AssociatedFamilyListBean;
import com.example.administrator.myapplication.notification.IFocusOnCallBack;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.example.administrator.myapplication.widget.SlidingDeleteView;

import foundation.imageloder.GlideImageLoader;
import foundation.util.ScreenUtils;

import java.util.ArrayList;

public class FansListAdapter extends BaseExpandableListAdapter {


    private static final String TAG = "IndicatorExpandableList";
    private String[] groupData;
    private String[][] childData;

    private ArrayList<AssociatedFamilyBean> list = new ArrayList<>();
    private Context mContext;
    /**
     * Maps each group position to the indicator icon of the header last bound for it, so
     * setIndicatorState can swap that icon later.
     */
    private SparseArray<ImageView> mIndicators;
    private OnGroupExpandedListener mOnGroupExpandedListener;
    /**
     * Type 1 hides the group edit icon and the child edit button and turns off sliding on child
     * rows.
     */
    private int type;
    private IFocusOnCallBack iFocusOnCallBack;

    public FansListAdapter(Context mContext, ArrayList<AssociatedFamilyBean> list, int type, IFocusOnCallBack iFocusOnCallBack) {
        this.list = list;
        this.mContext = mContext;
        this.type = type;
        this.iFocusOnCallBack = iFocusOnCallBack;
        mIndicators = new SparseArray<>();
    }

    public void setOnGroupExpandedListener(OnGroupExpandedListener onGroupExpandedListener) {
        mOnGroupExpandedListener = onGroupExpandedListener;
    }

    /**
     * Looks the icon up in mIndicators, so it works only for a group whose header has already been
     * bound through getGroupView; for any other position the SparseArray returns null.
     */
    public void setIndicatorState(int groupPosition, boolean isExpand) {
        if (isExpand) {
            mIndicators.get(groupPosition).setImageResource(R.mipmap.icon_my_xb);
        } else {
            mIndicators.get(groupPosition).setImageResource(R.mipmap.icon_theatre_more);
        }
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no nested bean, or with an empty nested list, has no children; a nested
        // list of three members gives three.
        if (list.get(groupPosition).getBean() != null) {
            if (list.get(groupPosition).getBean().getList().size() > 0) {
                return list.get(groupPosition).getBean().getList().size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads the nested list without a null check, relying on the list view to ask only for
        // child positions that getChildrenCount counted.
        return list.get(groupPosition).getBean().getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are just their positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FansListAdapter.GroupViewHolder groupViewHolder;
        // A new header view is inflated only when none is offered for reuse; its holder rides in
        // the view tag so recycled headers skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_item_group_indicator, parent, false);
            groupViewHolder = new FansListAdapter.GroupViewHolder();
            groupViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.label_group_indicator);
            groupViewHolder.ivIndicator = (ImageView) convertView.findViewById(R.id.iv_indicator);
            groupViewHolder.img_editor = (ImageView) convertView.findViewById(R.id.img_editor);
            groupViewHolder.tv_bar = convertView.findViewById(R.id.tv_bar);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (FansListAdapter.GroupViewHolder) convertView.getTag();
        }
        // The listener is set again on every bind so a recycled header edits the group it now
        // shows, not the one it was created for.
        groupViewHolder.img_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iFocusOnCallBack !=null){
                    iFocusOnCallBack.edit(list.get(groupPosition).getId());
                }
            }
        });
        // Shows the title followed by the count in full-width brackets; for example, a count of 5
        // appends （5） after the title.
        groupViewHolder.tvTitle.setText(list.get(groupPosition).getTitle() + " （" + list.get(groupPosition).getNum() + "）");
        // The indicator is recorded before setIndicatorState runs so that call can find it;
        // expanded groups get icon_my_xb and collapsed ones icon_theatre_more.
        mIndicators.put(groupPosition, groupViewHolder.ivIndicator);
        setIndicatorState(groupPosition, isExpanded);
        if (type == 1) {
            groupViewHolder.img_editor.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final FansListAdapter.ChildViewHolder childViewHolder;
        // Child rows use the same reuse pattern, with the holder stored in the row's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_grouping_content, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.slidingDeleteView = (SlidingDeleteView) convertView.findViewById(R.id.slidingview);
            childViewHolder.tv_avatar = (ImageView) convertView.findViewById(R.id.tv_avatar);
            childViewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            childViewHolder.tv_editor = (TextView) convertView.findViewById(R.id.tv_editor);
            childViewHolder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            childViewHolder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
            childViewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.name.setText(list.get(groupPosition).getBean().getList().get(childPosition).getNickname());
        GlideImageLoader.create(childViewHolder.tv_avatar).loadImage(list.get(groupPosition).getBean().getList().get(childPosition).getAvatar(), R.mipmap.default_fill);
        // An is_follow of 1 shows "已关注TA"; any other value shows "添加关注".
        if (list.get(groupPosition).getBean().getList().get(childPosition).getIs_follow() == 1) {
            childViewHolder.tv_add.setText("已关注TA");
        } else {
            childViewHolder.tv_add.setText("添加关注");
        }
        // A final copy lets the anonymous listeners below reach this row's holder.
        final ChildViewHolder holder = childViewHolder;
        // The mobile, follow and delete buttons each call mo() on the sliding view. If a callback
        // is set, they then pass the member's follow id to moblie, add or block respectively.
        childViewHolder.tv_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.slidingDeleteView.mo();
                if(iFocusOnCallBack !=null){
                    iFocusOnCallBack.moblie(list.get(groupPosition).getBean().getList().get(childPosition).getFollow_id());
                }
            }
        });
        childViewHolder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.slidingDeleteView.mo();
                if(iFocusOnCallBack !=null){
                    iFocusOnCallBack.add(list.get(groupPosition).getBean().getList().get(childPosition).getFollow_id());
                }
            }
        });
        childViewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.slidingDeleteView.mo();
                if(iFocusOnCallBack !=null){
                    iFocusOnCallBack.block(list.get(groupPosition).getBean().getList().get(childPosition).getFollow_id());
                }
            }
        });
        // The edit button calls moTo() on the sliding view and reaches no callback.
        childViewHolder.tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.slidingDeleteView.moTo();
            }
        });

        LinearLayout containerView = (LinearLayout) holder.slidingDeleteView
                .findViewById(R.id.lay_container);
        // Tapping the row body opens the member's page, passing the follow id under the key "id".
        containerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OtherHomePageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",list.get(groupPosition).getBean().getList().get(childPosition).getFollow_id());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        // Fixes the content container's width to the full screen width, whatever the parent's
        // width is.
        containerView.getLayoutParams().width = ScreenUtils.getScreenWidth(mContext);
        // In type 1 sliding is switched off and the edit button hidden; any other type turns
        // sliding on.
        if (type == 1) {
            childViewHolder.slidingDeleteView.setEnable(false);
            childViewHolder.tv_editor.setVisibility(View.GONE);
        } else {
            childViewHolder.slidingDeleteView.setEnable(true);
        }
        // 监听删除控件的状态
        holder.slidingDeleteView.mo();
        // The state listener is replaced on every bind and only logs when the drawer view appears
        // or disappears.
        holder.slidingDeleteView
                .setOnDeleteViewStateChangedListener(new SlidingDeleteView.OnDeleteViewStateChangedListener() {

                    @Override
                    public void onVisibile() {
                        Log.i(TAG, "显示抽屉视图");

                    }

                    @Override
                    public void onGone() {
                        Log.i(TAG, "隐藏抽屉视图");

                    }

                    @Override
                    public void onDownOrMove() {
                        // 按下后滑动或者点击了删除按钮
                    }
                });
        // Logs each bound child's group and child positions at error level.
        Log.e(groupPosition + "", childPosition + "");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Besides logging, forwards the expanded position to the listener registered through
     * setOnGroupExpandedListener, if any; collapse only logs.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        Log.d(TAG, "onGroupExpanded() called with: groupPosition = [" + groupPosition + "]");

        if (mOnGroupExpandedListener != null) {
            mOnGroupExpandedListener.onGroupExpanded(groupPosition);
        }
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        Log.d(TAG, "onGroupCollapsed() called with: groupPosition = [" + groupPosition + "]");
    }

    /**
     * Cached in each header's tag so recycled headers reuse their looked-up views.
     */
    private static class GroupViewHolder {
        TextView tvTitle;
        ImageView ivIndicator;
        ImageView img_editor;
        View tv_bar;
    }

    private static class ChildViewHolder {
        RecyclerView recyclerView;
        private LinearLayout ll_item_system;
        private TextView name; //名称
        private TextView tv_html;
        private TextView tv_mobile;
        private TextView tv_add;// 添加关注
        private TextView team_c;
        private TextView team_h;
        private TextView tv_delete;
        private TextView tv_vs;
        private TextView tv_editor;
        ImageView tv_avatar;
        SlidingDeleteView slidingDeleteView;
    }


    /**
     * Swaps in the caller's list and redraws everything; indicator entries in mIndicators are
     * replaced as headers rebind.
     */
    public void setList(ArrayList<AssociatedFamilyBean> beanArrayList) {
        list = beanArrayList;
        this.notifyDataSetChanged();

    }
}
