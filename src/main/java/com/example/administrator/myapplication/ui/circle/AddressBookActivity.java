/*
 * Lists the members of one class circle in a refreshable list and sends taps to member detail or
 * to search screens. onCreateContentView inflates the layout and assigns the inherited
 * refreshLayout, mRecyclerView and statusView, which onCreate and loadListData then use.
 * loadListData fetches the member data for circle_id, puts teachers before children in one list
 * and passes it to setListData. getViewHolder and BindViewHolder render each row, and the click
 * listener chooses where to go from the row's type.
 */
package com.example.administrator.myapplication.ui.circle;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.ClassCircleMemberBean;
import com.example.administrator.myapplication.model.UserModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectBundleExtra;

public class AddressBookActivity extends RefreshRecyclerViewActivity<ClassCircleMemberBean.TeacherBean>{
    /**
     * Injected from the launching intent and forwarded to every screen opened from here.
     */
    @InjectBundleExtra(key = "circle_id")
    private String circle_id;
    private View view;
    @Override
    protected View onCreateContentView() {
        view = inflateContentView(R.layout.activity_member);

        // Assigns the inherited view fields from the layout just inflated.
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("通讯录");
        // The header search button opens the same teacher search as a type 1 row.
        setRightImage(R.mipmap.icon_square_seach, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("circle_id", circle_id);
                bundle.putString("search_type","teacher");
                readyGo(SearchCircleUserActivity.class,bundle);
            }
        });
        mRecyclerView.setBackgroundColor(Color.WHITE);
        // Chooses the target from the row's type; rows whose type is not 0, 1 or 2 do nothing on
        // tap.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                ClassCircleMemberBean.TeacherBean bean = (ClassCircleMemberBean.TeacherBean) data;

                if (bean.getType() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("circle_id", circle_id);
                    bundle.putString("id",bean.getMember_id());
                    // Only the identity "teacher" opens the teacher record; any other identity,
                    // null included, opens the guardian list.
                    if("teacher".equals(bean.getUser_identity())){
                        readyGo(TeacherRecordActivity.class,bundle);
                    }else{
                        readyGo(GuardianListActivity.class,bundle);
                    }
                }else if(bean.getType() == 1){//添加老师
                    Bundle bundle = new Bundle();
                    bundle.putString("circle_id", circle_id);
                    bundle.putString("search_type","teacher");
                    readyGo(SearchCircleUserActivity.class,bundle);
                }else if(bean.getType() == 2){//添加监护人
                    Bundle bundle = new Bundle();
                    bundle.putString("circle_id", circle_id);
                    // Same search screen as for teachers, but with search type "children".
                    bundle.putString("search_type","children");
                    readyGo(SearchCircleUserActivity.class,bundle);
                }

            }
        });
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi object) {
                if (isDestroy) return;
                // Both refresh indicators are stopped before the result is checked, so they end
                // even when the request fails.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                if(ApiHelper.filterError(object)){
                    ClassCircleMemberBean circleMemberBean = JSONUtils.getObject(object.responseData, ClassCircleMemberBean.class);
                    if(circleMemberBean != null) {
                        // Teachers first, then children: the list order follows this merge.
                        ArrayList<ClassCircleMemberBean.TeacherBean> list = new ArrayList<>();
                        list.addAll(circleMemberBean.getTeacher());
                        list.addAll(circleMemberBean.getChildren());
                        setListData(list);
                    }else {
                        // When the response cannot be parsed, load-more is turned off and the
                        // current list stays as it is.
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }

        });
        userModel.getMemberIndex(circle_id);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Every row uses the same member_item layout.
        return new RecycleviewViewHolder(inflateContentView(R.layout.member_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int position, int viewType, Object data) {
        RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;

        ClassCircleMemberBean.TeacherBean bean = (ClassCircleMemberBean.TeacherBean) data;
        AppCompatTextView tvUserName = (AppCompatTextView) holder.findViewById(R.id.tv_user_name);
        AppCompatTextView tvRemove = (AppCompatTextView) holder.findViewById(R.id.tv_remove);
        holder.findViewById(R.id.iv_right);

        TextView tv_num = (TextView) holder.findViewById(R.id.tv_num);
        ImageView avatar = (ImageView) holder.findViewById(R.id.avatar);

        // Loads the avatar cropped to a circle.
        GlideImageLoader.create(avatar).loadCircleImage(bean.getMember_avatar());

        tvUserName.setText(bean.getMember_nickname());
        // The tv_remove view shows the member's gender, and tv_num shows the community sort value.
        tvRemove.setText(bean.getGender());
        tv_num.setText(bean.getCommunity_sort());
    }
}
