/*
 * Shows a grid list of ThreatreListBean rows in a refreshable fragment. getCourseDetail builds an
 * instance with an "id" argument, which onCreate reads back into id. loadListData sets the list to
 * four default-constructed beans, and each row is inflated from item_home_theatre_list.
 */
package com.example.administrator.myapplication.ui.homeFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.bean.ThreatreListBean;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

/**
 * 展览馆列表
 */
public class HomeTheatreListFragment extends BaseRefreshFragment<ThreatreListBean> {

    private ArrayList<NeighborBean> orderList =new ArrayList<>();
    private String id;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The decoration is added after the activity is created, when mRecyclerView is ready to
        // use.
        mRecyclerView.addItemDecoration(new GridDecoration(20, 1));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is made with the plain constructor, and id then
        // stays null.
        if(getArguments()!=null){
            id =getArguments().getString("id");}
    }


    /**
     * Preferred way to create the fragment, because arguments survive the fragment being
     * recreated.
     */
    public static HomeTheatreListFragment  getCourseDetail(String id){
        HomeTheatreListFragment teacherCourseOrderDetailFragment = new HomeTheatreListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }






    @Override
    public void loadListData() {
        ArrayList<ThreatreListBean> threatreList =new ArrayList<>();
        // Each load produces exactly four beans, whatever the id or page.
        for (int i=0;i<4;i++){
            ThreatreListBean   threatreListBean=new ThreatreListBean();
            threatreList.add(threatreListBean);
        }
        setListData(threatreList);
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
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_home_theatre_list));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, Object data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
