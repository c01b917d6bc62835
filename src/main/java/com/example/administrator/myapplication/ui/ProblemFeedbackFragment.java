/*
 * Lets the user submit a new problem with a title, content and picked images. imageViews is the
 * list shown by ApplyForFundAdapter and always ends with the UP_LOAD sentinel. Results for request
 * code 188 from PictureSelector add compressed image paths in front of the sentinel. Tapping
 * create_topic validates the fields and turns every non-sentinel path into a File.
 * getFeedbackCreate then sends them, and on success the server message is shown and the host
 * activity is closed.
 */
package com.example.administrator.myapplication.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.adapter.ApplyForFundAdapter;
import com.example.administrator.myapplication.model.UserModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import foundation.ToastManager;
import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.util.ArrayUtils;
import foundation.widget.editext.ClearableEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectView;

public class ProblemFeedbackFragment extends BaseFragment {

    @InjectView( id = R.id.create_topic,click = true)
    private TextView create_topic;
    @InjectView( id = R.id.et_title)
    private ClearableEditText et_title;
    @InjectView( id = R.id.et_content)
    private EditText et_content;


    @InjectView( id = R.id.recyclerView)
    private RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list instance, so onActivityResult changes it in place and then
     * calls notifyDataSetChanged.
     */
    private List<String> imageViews = new ArrayList<>();
    private ApplyForFundAdapter adapter;

    /**
     * Sentinel path that marks the add slot; it is compared with equals and never uploaded.
     */
    private String UP_LOAD = "up_load";
    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_problem_feedback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.create_topic:
                input();
                break;
        }
    }


    /**
     * Checks title, then content. The first empty one shows a toast, focuses its field and returns
     * false. onClick ignores the return value.
     */
    private boolean input() {
        if (TextUtils.isEmpty(getTitle())) {
            ToastManager.manager.show( "请输入问题标题");
            et_title.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(getContent())) {
            ToastManager.manager.show("请输入问题详情");
            et_content.requestFocus();
            return false;
        }

        ArrayList<File> mFilesThumb = new ArrayList<>();
        for (int i = 0; i < imageViews.size(); i++) {
            // The sentinel is skipped, so with no picked images an empty file list is sent.
            if(!imageViews.get(i).equals(UP_LOAD)){
                File fileThumb  = new File(imageViews.get(i));
                mFilesThumb.add(fileThumb);
            }
        }

        showLoading();
        UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if(isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(api)){
                    String msg = api.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    // On success the host activity is finished, not just this fragment.
                    getActivity().finish();
                }
            }
        });

        model.getFeedbackCreate(getTitle(),getContent(),mFilesThumb);

        return true;
    }


    /**
     * The text is trimmed, so a title of only spaces counts as empty and fails the check in input.
     */
    private String getTitle(){
        return et_title.getText().toString().trim();
    }

    private String getContent(){
        return et_content.getText().toString().trim();
    }


    private void initView() {
        imageViews.add(UP_LOAD);
        // Same 7 as the size limit in onActivityResult.
        adapter = new ApplyForFundAdapter(imageViews, mContext,7);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3,
                LinearLayoutManager.VERTICAL, false) {// the grid itself does not scroll vertically
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(adapter);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            ArrayList<LocalMedia> imageItems = (ArrayList<LocalMedia>) ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
            // The size includes the sentinel, so once 6 images plus UP_LOAD are present, new picks
            // only show a toast.
            if (imageViews.size() >= 7) {
                Toast.makeText(mContext, getResources().getString(R.string.image_num_beyond), Toast.LENGTH_SHORT).show();
                return;
            }
            // The sentinel is taken out, paths are added until the list holds 6, and the sentinel
            // is put back last. Example: 4 images plus sentinel, then 3 picked: 4, then 5, then 6,
            // then break, then sentinel again, giving 7 entries.
            imageViews.remove(UP_LOAD);
            for (int i = 0; i < imageItems.size(); i++) {
                String uploadPath = imageItems.get(i).getCompressPath();
                if (imageViews.size() == 6) {
                    break;
                }

                imageViews.add(uploadPath);
            }
            imageViews.add(UP_LOAD);
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the adapter's static maxPickerNum back to 10 when this fragment is destroyed; the
        // value is shared by every user of ApplyForFundAdapter.
        ApplyForFundAdapter.maxPickerNum = 10;
    }

}
