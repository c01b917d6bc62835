/*
 * Feeds an ExpandableListView from a list of AssociatedFamilyBean entries. Each entry becomes a
 * group row, and the items in its getBean().getList() become that group's children. Group rows
 * keep a visible editor icon whose tap sends the group id to IFocusOnCallBack.edit. Child rows sit
 * in a SlidingDeleteView with swiping enabled, and their mobile and delete buttons pass the
 * child's follow id to the same callback. The indicator ImageView for each bound group is kept in
 * mIndicators so setIndicatorState can change its icon when a group expands or collapses.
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
import com.example.administrator.myapplication.notification.IFocusOnCallBack;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.example.administrator.myapplication.ui.family.OtherFamilyActivity;
import com.example.administrator.myapplication.widget.SlidingDeleteView;

import foundation.imageloder.GlideImageLoader;
import foundation.util.ScreenUtils;

import java.util.ArrayList;

/**
 * ExpandableListView适配器
 */

public class SportsListAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "IndicatorExpandableList";

    private Context mContext;
    private String[] groupData;
    private String[][] childData;
    /**
     * Maps each group position to its most recently bound indicator ImageView. An entry appears
     * only once getGroupView has drawn that position.
     */
    private SparseArray<ImageView> mIndicators;
    private OnGroupExpandedListener mOnGroupExpandedListener;


    private ArrayList<AssociatedFamilyBean> list = new ArrayList<>();
    /**
     * Given by the caller. A value of 0 sends content taps to the home page, and a value of 1 also
     * changes the delete button's label.
     */
    private int type;
    /**
     * Optional. Each click handler checks it for null before use.
     */
    private IFocusOnCallBack iFocusOnCallBack;


    public SportsListAdapter(Context mContext, ArrayList<AssociatedFamilyBean> list, int type, IFocusOnCallBack iFocusOnCallBack) {
        this.list = list;
        this.mContext = mContext;
        this.type = type;
        this.iFocusOnCallBack = iFocusOnCallBack;
        mIndicators = new SparseArray<>();
    }

    public void setOnGroupExpandedListener(OnGroupExpandedListener listener) {
        mOnGroupExpandedListener = listener;
    }

    /**
     * Swaps in the new list by reference and tells the view to rebind every row.
     */
    public void setList(ArrayList<AssociatedFamilyBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Precondition: getGroupView must already have stored a view for groupPosition, because the
     * lookup is used directly. getGroupView calls it itself right after storing.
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
        // Reports zero children when the bean is null or its list is empty, so such groups never
        // reach getChild or getChildView.
        return list.get(groupPosition).getBean() != null && list.get(groupPosition).getBean().getList().size() > 0 ? list.get(groupPosition).getBean().getList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reached only for children that getChildrenCount reported, which requires a non-null
        // bean.
        return list.get(groupPosition).getBean().getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids equal positions, so a child id is unique only within its own group.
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
        GroupViewHolder holder;
        // Inflates and caches views only when there is no recycled row. Otherwise the cached
        // holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_item_group_indicator, parent, false);
            holder = new GroupViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.label_group_indicator);
            holder.ivIndicator = (ImageView) convertView.findViewById(R.id.iv_indicator);
            holder.img_editor = (ImageView) convertView.findViewById(R.id.img_editor);
            holder.tv_bar = convertView.findViewById(R.id.tv_bar);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Rebinding replaces the listener so a recycled row sends the current group's id rather
        // than the id of the group it showed before.
        holder.img_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iFocusOnCallBack != null)
                    iFocusOnCallBack.edit(list.get(groupPosition).getId());
            }
        });

        // For a title "Family" and num 3 this shows "Family （3）".
        holder.tvTitle.setText(list.get(groupPosition).getTitle() + " （" + list.get(groupPosition).getNum() + "）");
        // Stores the view under this position, replacing anything stored before, then syncs the
        // icon with isExpanded.
        mIndicators.put(groupPosition, holder.ivIndicator);
        //初始化时手动设置一次指示器状态
        setIndicatorState(groupPosition, isExpanded);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_grouping_content, parent, false);
            holder = new ChildViewHolder();
            holder.slidingDeleteView = (SlidingDeleteView) convertView.findViewById(R.id.slidingview);
            holder.tv_avatar = (ImageView) convertView.findViewById(R.id.tv_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_editor = (TextView) convertView.findViewById(R.id.tv_editor);
            holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }


        // These two checks run in order, so with adapter type 1 the second label wins even when
        // the bean's type is 0. If neither applies, the label keeps whatever text the layout or a
        // recycled row left.
        if (list.get(groupPosition).getBean().getType() == 0) {
            holder.tv_delete.setText("取消关注");
        }

        if (type == 1) {
            holder.tv_delete.setText("取消关联");
        }
        // A final reference lets the listeners below reach this row's sliding view.
        final ChildViewHolder finalHolder = holder;
        holder.tv_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sliding view's mo() is called first, then the callback receives the tapped
                // child's follow id. The delete handler below uses the same sequence.
                finalHolder.slidingDeleteView.mo();
                if (iFocusOnCallBack != null) {
                    iFocusOnCallBack.moblie(list.get(groupPosition).getBean().getList().get(childPosition).getFollow_id());
                }
            }
        });

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalHolder.slidingDeleteView.mo();
                if (iFocusOnCallBack != null) {
                    iFocusOnCallBack.detele(list.get(groupPosition).getBean().getList().get(childPosition).getFollow_id());
                }
            }
        });

        // The editor button calls moTo() on the sliding view and does not notify the callback.
        holder.tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalHolder.slidingDeleteView.moTo();

            }
        });

        // Loads the avatar for this child, showing default_fill as the placeholder.
        GlideImageLoader.create(holder.tv_avatar).loadImage(list.get(groupPosition).getBean().getList().get(childPosition).getAvatar(), R.mipmap.default_fill);


        holder.name.setText(list.get(groupPosition).getBean().getList().get(childPosition).getNickname());


        LinearLayout containerView = (LinearLayout) holder.slidingDeleteView.findViewById(R.id.lay_container);
        // With type 0, follow id "7" opens the home page with "id" = "7", and follow id "0" starts
        // nothing. Any other type opens the family screen with "family_id" set to the follow id.
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 0) {//0 关注  1关联
                    if (!list.get(groupPosition).getBean().getList().get(childPosition).getFollow_id().equals("0")) {
                        Intent intent = new Intent(mContext, OtherHomePageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", list.get(groupPosition).getBean().getList().get(childPosition).getFollow_id());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(mContext, OtherFamilyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("family_id", list.get(groupPosition).getBean().getList().get(childPosition).getFollow_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
        // Widens the content strip to the full screen width by changing its existing layout
        // params.
        ViewGroup.LayoutParams lp = containerView.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(mContext);

        // Swiping is enabled and mo() is applied on every bind, whatever state a recycled row was
        // left in.
        holder.slidingDeleteView.setEnable(true);
        holder.slidingDeleteView.mo();
        // The listener only writes log lines. Touch-down and move events are ignored.
        holder.slidingDeleteView.setOnDeleteViewStateChangedListener(new SlidingDeleteView.OnDeleteViewStateChangedListener() {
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
            }

        });


        // Logs every child bind, with the group position as the tag.
        Log.e(groupPosition + "", childPosition + "");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Hands the expanded position to the listener set through setOnGroupExpandedListener, if there
     * is one. A collapse is only logged.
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
     * Holds the group row views found once at inflation.
     */
    private static class GroupViewHolder {
        TextView tvTitle;
        ImageView ivIndicator;
        ImageView img_editor;

        View tv_bar;
    }

    /**
     * Holds the child row views. Only the fields that getChildView assigns are filled.
     */
    private static class ChildViewHolder {
        SlidingDeleteView slidingDeleteView;
        ImageView tv_avatar;
        private TextView team_h;
        private TextView team_c;
        private TextView tv_vs;
        private TextView tv_html;
        private TextView tv_editor;
        private TextView tv_mobile;
        private TextView tv_delete;
        private LinearLayout ll_item_system;
        private TextView name;
        RecyclerView recyclerView;
    }

}
