/*
 * Shows the details of one vote and lets the user check a single option and submit it. initView
 * builds the list adapter over the empty mList first; setData then chains two requests (the vote
 * info by vote_id, then the circle info for that vote's community) and calls setView only after
 * both succeed. setView fills the header and appends the options to mList. A row tap toggles the
 * flags so that at most one option is checked and stores that title in voteOpion. The confirm tap
 * sends it, posts two notifications and closes the screen.
 */
package com.example.administrator.myapplication.ui.circle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.MineClassBean;
import com.example.administrator.myapplication.bean.VotingDetailsBean;
import com.example.administrator.myapplication.model.UserModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * 投票详情
 */
public class VotingDetailsActivity extends BaseActivity {
    /**
     * Filled from the launching bundle's "vote_id" extra; used both to load the vote and to submit
     * the choice.
     */
    @InjectBundleExtra(key = "vote_id")
    private String vote_id;
    @InjectView(id = R.id.avatar)
    private ImageView avatar;
    @InjectView(id = R.id.tv_name)
    private TextView tv_name;
    @InjectView(id = R.id.add_time)
    private TextView add_time;
    @InjectView(id = R.id.tv_title)
    private TextView tv_title;
    @InjectView(id = R.id.tv_content)
    private TextView tv_content;
    @InjectView(id = R.id.rl_voting)
    RecyclerView rlVoting;
    /**
     * click = true sends taps on this view to onClick below.
     */
    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;
    @InjectView(id = R.id.tv_num)
    private TextView tv_num;

    /**
     * Kept as a field because the adapter's convert reads getCan_vote on every bind, not only in
     * setView.
     */
    private VotingDetailsBean votingDetailsBean;
    /**
     * The adapter holds this same list, so it is filled in place in setView and never replaced.
     */
    private List<VotingDetailsBean.VoteOptionBean> mList = new ArrayList<>();

    private CommonAdapter<VotingDetailsBean.VoteOptionBean> commonAdapter;
    /**
     * Written only by the row click listener and read by onClick.
     */
    private String voteOpion = "";
    /**
     * Read by both setView and convert for the circle identity; it is assigned just before setView
     * runs.
     */
    private MineClassBean mineClassBean;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_voting_details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("投票详情", R.color.color_333333);
        // Must run before setData so that commonAdapter exists when setView calls
        // notifyDataSetChanged.
        initView();
        setData();
    }

    private void setData() {

        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // A response can arrive after the screen is closed, so no view is touched once it
                // is destroyed.
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    votingDetailsBean = JSONUtils.getObject(baseRestApi.responseData, VotingDetailsBean.class);
                    if (votingDetailsBean != null) {
                        // The second request is nested so that setView runs only when both beans
                        // have been parsed, because setView and convert dereference mineClassBean.
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi baseRestApi) {
                                if (isDestroy) {
                                    return;
                                }
                                if (ApiHelper.filterError(baseRestApi)) {
                                    mineClassBean = JSONUtils.getObject(baseRestApi.responseData, MineClassBean.class);
                                    setView(votingDetailsBean);
                                }
                            }
                        });
                        // Uses the community id taken from the vote just loaded.
                        userModel.getCircleInfo(votingDetailsBean.getCommunityId(), "false");
                    }

                }
            }
        });
        // Starts the request chain; nothing is shown until both responses succeed.
        userModel.getVoteInfo(vote_id);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_confirm:
                if (voteOpion == null || voteOpion.isEmpty()) {
                    ToastManager.manager.show("请选择投票选项");
                    break;
                }
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            ToastManager.manager.show("投票成功");
                            // Two separate notification names are posted, so listeners on either
                            // name are told about the new vote.
                            NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_VOTE");
                            NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_SVEGENT_VOTE");
                            // The screen closes only on success; on an error the loading indicator
                            // is hidden and the user stays here.
                            finish();
                        }
                    }
                });
                // voteOpion is the title of the currently checked option. It is "" when nothing
                // is checked, and that case is stopped above.
                userModel.voteOpion(vote_id, voteOpion);
                break;
        }
    }


    private void setView(VotingDetailsBean votingDetailsBean) {
        GlideImageLoader.create(avatar).loadRoundImage(votingDetailsBean.getMember_avatar(), R.mipmap.default_fill);
        tv_name.setText(votingDetailsBean.getMember_nickname());
        add_time.setText(votingDetailsBean.getAdd_time());
        tv_title.setText(votingDetailsBean.getTitle());
        tv_content.setText(votingDetailsBean.getContent());
        tv_num.setText("参与人数：" + votingDetailsBean.getVote_num());
//        0:已经投过，1:未投过
        if (votingDetailsBean.getCan_vote() == 0) {
            // The button stays visible with this text, but it no longer responds to clicks.
            tv_confirm.setText("您已投票");
            tv_confirm.setTextColor(getResources().getColor(R.color.color_FF4D54));
            tv_confirm.setClickable(false);
        }
        // A circle identity of "children" hides the confirm button entirely, whatever the value of
        // can_vote.
        if (mineClassBean.getCommunity_info().getCircleUserIdentity().equals("children")) {
            tv_confirm.setVisibility(View.GONE);
        }
        if (votingDetailsBean.getVote_option() == null) {
            return;
        }
        // The options are appended to the list that the adapter already holds; setView runs once
        // per setData, so they are added once.
        mList.addAll(votingDetailsBean.getVote_option());
        if (mList != null) {
            commonAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        // Vertical scrolling is turned off, so the list itself does not scroll and its height
        // comes from the surrounding layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        commonAdapter = new CommonAdapter<VotingDetailsBean.VoteOptionBean>(this,
                R.layout.item_details_details, mList) {
            @Override
            protected void convert(ViewHolder holder,
                                   final VotingDetailsBean.VoteOptionBean s, final int position) {
                holder.setText(R.id.tv_title, s.getTitle());
                ProgressBar progressBar = holder.getView(R.id.progress);
                // The scale value goes straight to setProgress, and ProgressBar clamps it to its
                // range (0 to 100 by default).
                progressBar.setProgress(s.getScale());
                ImageView check = holder.getView(R.id.check);
                TextView tv_num = holder.getView(R.id.tv_num);
                if (s.isFlag()) {
                    check.setImageResource(R.mipmap.ic_check);
                } else {
                    check.setImageResource(R.mipmap.ic_check_no);
                }
//                0:已经投过，1:未投过
                if (votingDetailsBean.getCan_vote() == 0 || mineClassBean.getCommunity_info().getCircleUserIdentity().equals("children")) {
                    tv_num.setText(s.getNum() + "");
                    check.setVisibility(View.GONE);
                    tv_num.setVisibility(View.VISIBLE);
                } else {
                    check.setVisibility(View.VISIBLE);
                    tv_num.setVisibility(View.GONE);
                }
                holder.setOnClickListener(R.id.ll_vote, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The value is worked out from the flag before it is toggled. Example with
                        // rows A and B, where A is checked: tapping B stores "B", clears A and
                        // checks B. Tapping B again stores "" and leaves nothing checked.
                        voteOpion = s.isFlag() ? "" : s.getTitle();
                        // Clears every other row, which keeps the selection to a single option.
                        for (int i = 0; i < mList.size(); i++) {
                            if (position == i) {
                                if (s.isFlag()) {
                                    s.setFlag(false);
                                } else {
                                    s.setFlag(true);
                                }
                            } else {
                                mList.get(i).setFlag(false);
                            }
                        }
                        // All rows are rebound so that every check icon matches its new flag.
                        commonAdapter.notifyDataSetChanged();
                    }
                });


            }
        };
        rlVoting.setLayoutManager(linearLayoutManager);
        rlVoting.setAdapter(commonAdapter);
    }

}
