/*
 * Shows a list of groups, each with an on/off switch, and saves each switch change on the server.
 * The "id" argument picks the mode: "0" uses the comment calls of UserModel, and any other value
 * uses the letter calls, for both loading and saving. loadListData fetches the whole list in one
 * request, and every toggle posts the new value and then calls loadListData again, so the switches
 * end up showing what the server holds. All network callbacks return early once isDestroy is set.
 */
package com.example.administrator.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.AlbumCommentsListBean;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.enums.RefreshState;
import foundation.util.JSONUtils;
import foundation.widget.checkview.SwitchButton;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

public class AlbumCommentsListFragment extends BaseRefreshFragment<AlbumCommentsListBean.FansGroupBean> {


    /**
     * Mode selector read from the arguments in onCreate: "0" means comment settings, and anything
     * else, including null when no arguments were given, means letter settings.
     */
    private String id;
    private PopupWindow popupWindowTime;
    private ArrayList<NeighborBean> orderList=new ArrayList<>();


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.setBackgroundColor(Color.WHITE);

        // The whole list arrives in one request, so pull-to-refresh and load-more are both turned
        // off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }

    }

    /**
     * Puts id under the "id" key, which onCreate reads back; arguments set this way are kept by
     * the framework when the fragment is recreated.
     */
    public static AlbumCommentsListFragment getCourseDetail(String id) {
        AlbumCommentsListFragment teacherCourseOrderDetailFragment = new AlbumCommentsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }



    @Override
    public void loadListData() {
        kPageSize=100;

        UserModel model=new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {
                // The response can arrive after the fragment is gone, so nothing is touched in
                // that case.
                if (isDestroy) return;

                hideLoading();

                if (ApiHelper.filterError(obj)) {
                    AlbumCommentsListBean dataBean = JSONUtils.getObject(obj.responseData, AlbumCommentsListBean.class);
                    // A missing body or group list is treated as an empty result: if rows are
                    // already shown an empty list is passed, otherwise null.
                    if (dataBean==null||dataBean.getFans_group() == null) {
                        if (_dataSource.size() > 0) {
                            setListData(new ArrayList<>());
                        } else {
                            setListData(null);
                        }
                        return;
                    }

                    setListData(dataBean.getFans_group());
                } else {
                    if (_dataSource.size() > 0) {
                        // On a failed load-more the page counter is stepped back, so the next
                        // load-more asks for the same page again.
                        if (_RefreshState == RefreshState.LS_LoadMore) {
                            kPage--;
                        }
                        setListData(new ArrayList<>());
                    } else {
                        setListData(null);
                    }
                }
            }
        });
        // The same id check picks the endpoint here and in the switch listener, so loading and
        // saving always use the same mode.
        if ("0".equals(id)){
            model.getPrivacyComment();
        }else{
            model.getPrivacyLetter();
        }

    }

    @Override
    protected int getOrientation() {
        return LinearLayout.VERTICAL;
    }

    @Override
    protected boolean showDivider() {
        return true;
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
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_album_comments_item));
    }


    /**
     * The listener is attached before the initial state is set, because holders are reused and
     * each binding must target this row's dataBean.
     */
    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;
        final AlbumCommentsListBean.FansGroupBean dataBean = (AlbumCommentsListBean.FansGroupBean) data;

        holder.setText(R.id.tv_name,dataBean.getTitle());
        SwitchButton switchButton=(SwitchButton) holder.findViewById(R.id.et_status);

        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                // Checked sends is_enable "0" and unchecked sends "1", which mirrors the binding
                // below. For example, a group with is_enable 1 shows as off, and turning it on
                // sends "0".
                if (isChecked){
                    if ("0".equals(id)){
                        setPrivacyComment(dataBean.getId(),"0");
                    }else {
                        setPrivacyLetter(dataBean.getId(),"0");
                    }
                }else{
                    if ("0".equals(id)){
                        setPrivacyComment(dataBean.getId(),"1");
                    }else {
                        setPrivacyLetter(dataBean.getId(),"1");
                    }
                }
            }
        });
        // is_enable 0 means the switch shows on; any other value shows off.
        if (dataBean.getIs_enable()==0){
            switchButton.setOncheck(true);
        }else {
            switchButton.setOncheck(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 评论设置
     * @param group_id
     * @param is_enable
     */
    private void setPrivacyComment(int group_id, String is_enable) {
        // Reloads the list after the server answers, whatever the outcome, so the switches match
        // the stored state.
        UserModel model=new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {
                if (isDestroy) return;

                loadListData();
            }
        });

        // The int group id is sent as its decimal string.
        model.setPrivacyComment(group_id+"",is_enable);
    }
    /**
     * 私信设置
     * @param group_id
     * @param is_enable
     */
    private void setPrivacyLetter(int group_id, String is_enable) {
        UserModel model=new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {
                if (isDestroy) return;

                loadListData();
            }
        });

        model.setPrivacyLetter(group_id+"",is_enable);
    }
}
