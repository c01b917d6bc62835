/*
 * Shows an invite-member list in a single-column vertical grid with dividers, placed under a
 * status-bar spacer and a back button. loadListData fills the list with six empty InviteMemberBean
 * items, and BindViewHolder shows tv_data or tv_add depending on the row position; tapping tv_add
 * opens MemberActivity. The base RefreshRecyclerViewActivity takes its layout settings from the
 * overridden getters and its views from the fields assigned in onCreateContentView.
 */
package com.example.administrator.myapplication.ui.circle;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.InviteMemberBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.widget.layout.NavigationBar;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;

public class InviteMemberActivity extends RefreshRecyclerViewActivity<InviteMemberBean> {
    /**
     * Both views are injected with click enabled, but only img_back has a case in onClick; a tap
     * on title_status falls through the switch.
     */
    @InjectView(id = R.id.img_back, click = true)
    private ImageView img_back;
    private View view;
    @InjectView(id = R.id.title_status, click = true)
    private View title_status;
    @Override
    protected View onCreateContentView() {
        view = inflateContentView(R.layout.activity_topic_search);
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        this.mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        this.statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecyclerView.addItemDecoration(new GridDecoration(1, 1));
        // The cast requires title_status to sit in a LinearLayout, and setting its height to the
        // status bar height pushes the content below the status bar.
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) title_status.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = NavigationBar.getStatusBarHeight(this);// 控件的高设为状态栏高度
        title_status.setLayoutParams(linearParams);
        title_status.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadListData() {
        // Six default-constructed beans; BindViewHolder never reads data, so the rows differ only
        // by their position.
        ArrayList<InviteMemberBean> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            InviteMemberBean bean = new InviteMemberBean();
            list.add(bean);
        }
        setListData(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected int getOrientation() {
        return GridLayoutManager.VERTICAL;
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    protected boolean showDivider() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.invitemember_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, final Object data) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        TextView tv_add=    (TextView)viewHolder.findViewById(R.id.tv_add);
        TextView tv_data=    (TextView)viewHolder.findViewById(R.id.tv_data);
        viewHolder.findViewById(R.id.tv_user_name);
        // Position 1 shows tv_data and hides tv_add, and position 2 does the reverse; other
        // positions keep whatever visibility the layout or a recycled view left them.
        if (position==1){
            tv_data.setVisibility(View.VISIBLE);
            tv_add.setVisibility(View.GONE);
        }else if (position==2){
            tv_data.setVisibility(View.GONE);
            tv_add.setVisibility(View.VISIBLE);
        }
        // tv_add opens MemberActivity with no extras, while tv_data's listener is empty, so
        // tapping it does nothing.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(MemberActivity.class);
            }
        });
        tv_data.  setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }
}
