/*
 * Shows one category of the user's drafts as a vertical, single-column list, where the "id"
 * argument ("0" to "3") picks the category. The argument is stored in onCreate and then decides
 * the server type in loadListData, the detail screen opened on a row tap and the editor opened
 * from a row's popup. Each row's select icon opens a popup that either deletes the draft on the
 * server and reloads from page 1, or opens the matching release screen. The fragment registers for
 * "DRAFT_BOX_MY_DYNAMIC_LIST" notifications in onActivityCreated and unregisters in onDestroy,
 * reloading on each one while it is visible.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.HoldDynamicBean;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.myrelease.ArticleDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.DynamicDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.PersonalAudioDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.ReleaseArticleActivity;
import com.example.administrator.myapplication.ui.myrelease.ReleaseAudioActivity;
import com.example.administrator.myapplication.ui.myrelease.ReleaseDynamicActivity;
import com.example.administrator.myapplication.ui.myrelease.ReleaseVideoActivity;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

public class DraftBoxMyDynamicListFragment extends BaseRefreshFragment<HoldDynamicBean.DynamicListBean> implements NotificationListener {
  /**
   * Category code "0" to "3" from the arguments; it stays null if the fragment was created without
   * arguments.
   */
  private  String  id;
    private ArrayList<NeighborBean> orderList = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.addItemDecoration(new GridDecoration(30, 1));
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                // The adapter passes the bound row object, which is always a DynamicListBean
                // because that is the list's element type.
                HoldDynamicBean.DynamicListBean dataBean = (HoldDynamicBean.DynamicListBean) data;
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getId());
                // Every detail screen receives the draft id plus a fixed "type" of "0".
                bundle.putString("type", "0");
                // Codes outside "0" to "3" match no branch, so the tap does nothing.
                if (id.equals("0")) {
                    readyGo(DynamicDetailsActivity.class, bundle);
                } else if (id.equals("1")) {
                    readyGo(VideoPlayListActivity.class, bundle);
                } else if (id.equals("2")) {
                    readyGo(PersonalAudioDetailsActivity.class, bundle);
                } else if (id.equals("3")) {
                    readyGo(ArticleDetailsActivity.class, bundle);
                }
            }
        });
        // Paired with removeListener in onDestroy so the notification center stops calling this
        // fragment once it is gone.
        NotificationCenter.defaultCenter.addListener("DRAFT_BOX_MY_DYNAMIC_LIST", this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
    }


    /**
     * Factory that stores the category code as the "id" argument read back in onCreate; for
     * example getCourseDetail("1") builds a list of video drafts.
     */
    public static DraftBoxMyDynamicListFragment getCourseDetail(String id) {
        DraftBoxMyDynamicListFragment teacherCourseOrderDetailFragment = new DraftBoxMyDynamicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }

    @Override
    public void loadListData() {
        // "image" is both the "0" case and the fallback, and "x".equals(id) is null-safe, so a
        // null or unknown id still requests image drafts; for example id "2" gives "audio".
        String type = "image";
        if ("0".equals(id)) {
            type = "image";
        } else if ("1".equals(id)) {
            type = "video";
        } else if ("2".equals(id)) {
            type = "audio";
        } else if ("3".equals(id)) {
            type = "special";
        }
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // The response can arrive after the fragment is destroyed, so it returns before
                // touching any views.
                if (isDestroy) {
                    return;
                }

                if (ApiHelper.filterError(baseRestApi)) {
                    HoldDynamicBean   holdDynamicBean = JSONUtils.getObject(baseRestApi.responseData, HoldDynamicBean.class);
                    // If parsing yields null, the current list is kept unchanged.
                    if (holdDynamicBean != null ) {
                        setListData(holdDynamicBean.getDynamic_list());
                    }
                }
            }
        });
        // The request starts only after the callback is wired; results arrive later through the
        // callback above.
        userModel.userHomePageDrafts(type);
    }

    /**
     * These four overrides configure the base list: a vertical layout with one column, dividers
     * shown, and false passed for the sort type.
     */
    @Override
    protected int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }

    @Override
    protected boolean showDivider() {
        return true;

    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Every row uses the same item layout, whatever the view type.
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_my_draft_box_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, final int position, Object data) {
        RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) viewHolder;
        final HoldDynamicBean.DynamicListBean dataBean = (HoldDynamicBean.DynamicListBean) data;
        ImageView img_cover = (ImageView) recycleviewViewHolder.findViewById(R.id.img_cover);
        // The cover loads with a placeholder, but the view is then hidden when the media string is
        // empty, so rows without media show no placeholder.
        GlideImageLoader.create(img_cover).loadRoundImage(dataBean.getMedia(), R.drawable.bg_release_video);
        if (TextUtils.isEmpty(dataBean.getMedia())) {
            img_cover.setVisibility(View.GONE);
        } else {
            img_cover.setVisibility(View.VISIBLE);
        }
        recycleviewViewHolder.setText(R.id.tv_comment, dataBean.getContent());
        // Rows of type "special" draw their text in fake bold to set them apart from the other
        // draft kinds.
        if (dataBean.getType().equals("special")) {
            TextView textView = (TextView) recycleviewViewHolder.findViewById(R.id.tv_comment);
            textView.getPaint().setFakeBoldText(true);
        }
        recycleviewViewHolder.setText(R.id.add_time, "上一次编辑：" + dataBean.getAdd_time());
        // Held in a final local so the click listener can anchor the popup to this row's icon,
        // with this bind's position and bean captured.
        final ImageView imageView = (ImageView) recycleviewViewHolder.findViewById(R.id.img_select);
        recycleviewViewHolder.setOnClickListener(R.id.img_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPopupWindow(imageView, position, dataBean);
            }
        });


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);
    }

    /**
     * Holds the most recent popup so its own delete and edit handlers can dismiss it; a new window
     * is built on each icon click.
     */
    private PopupWindow popupWindowTime;

    private void setPopupWindow(View test, final int position, final HoldDynamicBean.DynamicListBean dataBean) {
        View view = inflateContentView(R.layout.popup_window_bj);
        // The last argument makes the window focusable, so it takes input while it is open.
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the request so the loading indicator is not covered.
                popupWindowTime.dismiss();

                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            // Resets the base class page counter so the reload starts from the
                            // first page after the item is removed.
                            kPage = 1;
                           loadListData();
                        }
                    }
                });
                userModel.delDynamic(dataBean.getId());
            }
        });
        view.findViewById(R.id.tv_editor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowTime.dismiss();
                // The editor receives only the draft id, unlike the detail screens, which also get
                // "type".
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getId());
                if (id.equals("0")){
                    readyGo(ReleaseDynamicActivity.class, bundle);
                } else   if (id.equals("1")) {
                    readyGo(ReleaseVideoActivity.class, bundle);
                } else    if (id.equals("2")) {
                    readyGo(ReleaseAudioActivity.class, bundle);
                } else   if (id.equals("3")) {
                    readyGo(ReleaseArticleActivity.class, bundle);
                }
            }
        });

        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch unconsumed, so the popup handles touches
                // normally.
                return false;
            }
        });
        // A background drawable is set so the focusable popup can be dismissed by touching outside
        // it.
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(
                R.color.transparent_00000000));
        // The computed x position is shifted 40 px left.
        final int xScreenOffset = 40;
        // mint holds the x and y where the popup should appear, worked out from the anchor icon
        // and the popup's content view.
        int[] mint = PopupWindowUtil.calculatePopWindowPos(test, view);
        popupWindowTime.showAtLocation(test, Gravity.START
                | Gravity.TOP, mint[0] - xScreenOffset, mint[1]);
        // These are set after showing, so update() is called to apply them to the visible window.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);

        popupWindowTime.update();
    }

    @Override
    public boolean onNotification(final Notification notification) {
        // Only its own key triggers a reload, and only while the fragment is visible; hidden
        // instances ignore it.
        if (notification.key.equals("DRAFT_BOX_MY_DYNAMIC_LIST")) {
            if (isVisible) {
                loadListData();
            }
        }
        return false;
    }
}
