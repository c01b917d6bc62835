/*
 * Shows a refreshable list of guardians for one member of a circle, fetched with
 * getMemberInfo(circle_id, id) and bound row by row into guardian_item views. The base
 * RefreshRecyclerViewActivity calls loadListData and binds the rows, using the refreshLayout,
 * mRecyclerView and statusView that onCreateContentView assigns from the inflated layout. Each row
 * opens the guardian's home page, and its right-hand icon opens a direct-message screen titled
 * with a name shortened by substring.
 */
package com.example.administrator.myapplication.ui.circle;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.GrardianListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.DirectMessageListActivity;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import org.droidparts.annotation.inject.InjectBundleExtra;

public class GuardianListActivity extends RefreshRecyclerViewActivity<GrardianListBean.GuardianBean> {
    @InjectBundleExtra(key = "id")
    private String id;
    @InjectBundleExtra(key = "circle_id")
    private String circle_id;

    private View view;

    @Override
    protected View onCreateContentView() {
        view = inflateContentView(R.layout.activity_member);
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        this.mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        this.statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showBack();
        this.setTitle("学生详情");
        this.mRecyclerView.setBackgroundColor(Color.WHITE);
        // The adapter-level item click does nothing; row taps are handled by the per-row listener
        // set in BindViewHolder.
        this._adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int i, Object o) {

            }
        });
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (GuardianListActivity.this.isDestroy) {
                    return;
                }
                // Refresh and load-more are both ended on every response that reaches this point,
                // whatever its result, so neither indicator is left running; a response that fails
                // to parse also turns load-more off.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApiHelper.filterError(result)) {
                    GrardianListBean guardianBean = JSONUtils.getObject(result.responseData, GrardianListBean.class);
                    if (guardianBean != null) {
                        setListData(guardianBean.getGuardian());
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        });
        userModel.getMemberInfo(circle_id,id);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.guardian_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int type, final Object data) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        AppCompatTextView tv_user_name = (AppCompatTextView) viewHolder.findViewById(R.id.tv_user_name);
        ImageView avatar = (ImageView) viewHolder.findViewById(R.id.avatar);
        final GrardianListBean.GuardianBean bean = (GrardianListBean.GuardianBean) data;
        tv_user_name.setText(bean.getNickname());
        GlideImageLoader.create(avatar).loadCircleImage(bean.getAvatar());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A guardian whose id is "0" opens nothing; any other id opens that user's home
                // page.
                if (!bean.getId().equals("0")){
                    Bundle bundle=new Bundle();
                    bundle.putString("id",bean.getId());
                    readyGo(OtherHomePageActivity.class,bundle);
                }
            }
        });
        // Opens the conversation with this guardian's id, titled with the nickname shortened by
        // substring to its first five code points.
        viewHolder.setOnClickListener(R.id.iv_right, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("id",bean.getId());
                bundle.putString("name",substring(bean.getNickname(),0,5));
                readyGo(DirectMessageListActivity.class,bundle);
            }
        });
    }

    /**
     * Cuts str between code-point positions f and t and appends "...", so surrogate pairs such as
     * emoji are not split in half. For example, a 7-character nickname with f 0 and t 5 gives its
     * first five characters plus "...". A 3-character nickname makes offsetByCodePoints throw, so
     * the original string comes back without "...", and a null str also ends in the catch and
     * returns null.
     */
    public  static String substring(String str, int f, int t) {
        String s1=str;
        try {
            int start = str.offsetByCodePoints(0, f);// 开始截取的位置
            int end = str.offsetByCodePoints(0, t);// 结束截取的位置
            s1= str.substring(start, end)+"...";
        } catch (Exception e) {
            // 截取失败时返回原字符串
        }
     return s1;
    }
}
