/*
 * Shows one feedback problem, fetched by id: a header with title, content, status, submit time and
 * an image grid, above a list of its remarks. onCreate turns off refresh and load-more, builds the
 * header views, starts the fetch in initHeadView and attaches the header to the list. The fetch
 * callback fills the header through setData and passes a non-empty remark list to setListData.
 * onClick handles two views: add_impression opens AddImpressionActivity, and image_delete sends a
 * delete request for the same id. After a successful delete the screen closes and posts the
 * type_myproblem_list notification.
 */
package com.example.administrator.myapplication.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.ProblemDetailsListBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.notification.NotificationCenter;
import foundation.util.JSONUtils;
import foundation.widget.nigegrid.ImageInfo;
import foundation.widget.nigegrid.NineGridView;
import foundation.widget.nigegrid.NineGridViewAdapter;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class ProblemDetailsListActivity extends RefreshRecyclerViewActivity<ProblemDetailsListBean.RemarkBean> {

    /**
     * Taken from the launching intent's "id" extra; the same value keys both the detail fetch and
     * the delete request.
     */
    @InjectBundleExtra(key = "id")
    private String id;

    private View view;
    private NineGridView gridView;
    /**
     * click = true routes taps on this view to onClick, where its id selects the add-impression
     * case.
     */
    @InjectView( id = R.id.add_impression,click = true)
    private TextView add_impression;

    private TextView tv_content,tv_title,tv_state,tv_data;
    private ImageView image_delete;
    @Override
    protected int getOrientation() {
        return OrientationHelper.VERTICAL;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("问题详情");
        showBack();

        // With both gestures off, rows only appear when initHeadView's callback hands remarks to
        // setListData; loadListData does nothing.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        mRecyclerView.addItemDecoration(new GridDecoration(2,  1));

        // Every row opens HelpCenterDetailsActivity; the clicked position and data are not passed
        // on.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                readyGo(HelpCenterDetailsActivity.class);
            }
        });

        view = inflateContentView(R.layout.fragment_proble_details_list_head);
        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_state = view.findViewById(R.id.tv_state);
        tv_data = view.findViewById(R.id.tv_data);
        image_delete = view.findViewById(R.id.image_delete);
        // Taps reach onClick, which matches R.id.image_delete and runs the delete request.
        image_delete.setOnClickListener(ProblemDetailsListActivity.this);
        gridView = view.findViewById(R.id.gridView);
        // The response writes into the header views through the fields above, so they must all be
        // looked up before this call.
        initHeadView();
        mRecyclerView.addHeaderView(view);


    }

    /**
     * Builds a UserModel whose callback fills the screen, then requests the problem with the extra
     * id.
     */
    private void initHeadView( ){
        UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                // If the activity was destroyed while the request was pending, the callback
                // touches no views.
                if(isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(api)){
                    final ProblemDetailsListBean myProblemListBean = JSONUtils.getObject(api.responseData, ProblemDetailsListBean.class);
                    // An unparsable body leaves the header and list unchanged.
                    if(myProblemListBean == null)
                        return;
                    setData(myProblemListBean);
                    // A null or empty remark list skips setListData, so any rows already shown
                    // stay.
                    if(myProblemListBean.getRemark() != null && myProblemListBean.getRemark().size() >0 ) {
                        setListData(myProblemListBean.getRemark());
                    }
                }
            }
        });

        model.getFeedbackInfo(id);
    }


    /**
     * Labels are prepended to status and time, e.g. status "1" is shown as "处理状态：1". With no
     * images the method returns before setting any adapter, so the grid keeps whatever it had.
     */
    private void setData(ProblemDetailsListBean myProblemListBean) {

        tv_title.setText(myProblemListBean.getTitle());
        tv_content.setText(myProblemListBean.getContent());
        tv_state.setText("处理状态：" + myProblemListBean.getStatus());
        tv_data.setText("提交时间：" + myProblemListBean.getAdd_time());

        if (myProblemListBean.getImages() == null || myProblemListBean.getImages().size() == 0 ) {
            return;
        }

        final ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        for (int i = 0; i < myProblemListBean.getImages().size(); i++) {
            ImageInfo imageInfo =new ImageInfo();
            // Each image entry is cast to String and used as both the full-size and the thumbnail
            // URL.
            imageInfo.setBigImageUrl((String) myProblemListBean.getImages().get(i));
            imageInfo.setThumbnailUrl((String) myProblemListBean.getImages().get(i));
            imageInfos.add(imageInfo);
        }

        NineGridViewAdapter adapter = new NineGridViewAdapter(mContext, imageInfos) {
            // The override only calls super, so a tap on an image keeps NineGridViewAdapter's
            // default behaviour.
            protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                super.onImageItemClick(context, nineGridView, index, imageInfo);
            }
        };
        gridView.setAdapter(adapter);


    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Every view type gets the same activity_problem_details_item layout.
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_problem_details_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, Object data) {

    }


    @Override
    public void loadListData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_impression:
                readyGo(AddImpressionActivity.class);
                break;
            case R.id.image_delete:
                // The spinner stays up until the delete callback calls hideLoading.
                showLoading();
                UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi api) {
                        if(isDestroy)
                            return;
                        hideLoading();
                        if (ApiHelper.filterError(api)){
                            ToastManager.manager.show("删除成功");
                            // The screen closes first, and the notification is posted afterwards
                            // in the same callback.
                            finish();
                            // Any observer registered for "type_myproblem_list" is told that a
                            // problem was deleted.
                            NotificationCenter.defaultCenter.postNotification("type_myproblem_list");
                        }
                    }
                });
                model.deleteFeedbackInfo(id);


                break;
        }
    }



}
