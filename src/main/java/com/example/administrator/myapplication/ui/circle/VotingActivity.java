/*
 * Collects a vote title, a description and a list of options, then submits them as a new vote for
 * the circle. The title and each option are typed into DialogInput dialogs. Option text is
 * appended to mList, which backs the RecyclerView adapter, and each row's delete button removes
 * its entry. Confirm validates the three inputs in order, sends createVote, and on success posts
 * MY_CIRCLE_VOTE before closing the screen.
 */
package com.example.administrator.myapplication.ui.circle;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.notification.NotificationCenter;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/***************************
 *功能:发起投票
 ******************************/

public class VotingActivity extends BaseActivity {

    @InjectView(id = R.id.tv_name, click = true)
    private TextView tv_name;
    @InjectView(id = R.id.edt_content)
    private EditText edt_content;
    @InjectView(id = R.id.tv_vote, click = true)
    private TextView tv_vote;
    @InjectView(id = R.id.recyclerView)
    private RecyclerView recyclerView;
    @InjectBundleExtra(key = "circle_id")
    private String circle_id;
    /**
     * Options in the order they were added, duplicates included; the adapter shows this list and
     * createVote sends it as it stands.
     */
    private ArrayList<String> mList = new ArrayList<>();
    @InjectView(id = R.id.tv_confirm, click = true)
    private TextView tv_confirm;
    private CommonAdapter<String> fileAdapter;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_initiate_voting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("发起投票", R.color.color_333333);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_name:
                // The title dialog is handed tv_name; its callback here only hides the keyboard,
                // using edt_content's window token because that view belongs to this activity's
                // window.
                DialogInput.showInputDialog(mContext, tv_name, R.string.edt_vote_name, R.string.edt_vote_name_hint, 96, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int position) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edt_content.getWindowToken(), 0);
                    }
                });
                break;
            case R.id.tv_vote:
                // The option dialog gets no target view; its callback appends each entered text as
                // a new option and redraws the list.
                DialogInput.showInputDialog(mContext, R.string.edt_vote_list, R.string.edt_vote_name_list, 96, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int position) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edt_content.getWindowToken(), 0);
                        mList.add(data);
                        fileAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.tv_confirm:
                // Checks run in the order title, description, options, and stop at the first
                // failure with its own toast. Whitespace-only text counts as empty because of
                // trim.
                if (TextUtils.isEmpty(tv_name.getText().toString().trim())) {
                    ToastManager.manager.show("请输入投票主题");
                    return;
                }
                if (TextUtils.isEmpty(getContent())) {
                    ToastManager.manager.show("请输入投票简介");
                    return;
                }
                if (mList.size() == 0) {
                    ToastManager.manager.show("请添加投票项");
                    return;
                }
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) {
                            return;
                        }
                        // The loading indicator is hidden before the result is checked, so it also
                        // clears on failure.
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            ToastManager.manager.show("发起投票成功");
                            // Posted before finish so that any listener registered for this key
                            // can reload.
                            NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_VOTE");
                            finish();
                        }
                    }
                });
                // The trimmed title and description are sent, the same values that passed
                // validation.
                userModel.createVote(circle_id, tv_name.getText().toString().trim(), getContent(), mList);
                break;
        }
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        setFile(linearLayoutManager);
    }

    private void setFile(LinearLayoutManager linearLayoutManager) {
        // The adapter is built over mList, so the add in the option dialog and the remove below
        // both change what it displays, each followed by a notify call.
        fileAdapter = new CommonAdapter<String>(this, R.layout.item_vote_tv, mList) {
            @Override
            protected void convert(final ViewHolder holder, final String s, final int position) {
                holder.setText(R.id.tv_name, s);

                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the entry at the row's current position, so the tapped option
                        // is the one removed.
                        int current = holder.getAdapterPosition();
                        // NO_POSITION comes back when the row is no longer bound to an adapter
                        // position, for example while it is being removed, so a quick second tap
                        // is ignored.
                        if (current == RecyclerView.NO_POSITION) {
                            return;
                        }
                        mList.remove(current);
                        // notifyItemRemoved shifts the rows below without rebinding them. Their
                        // delete listeners still find the right entry because they read the
                        // position at tap time.
                        notifyItemRemoved(current);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(fileAdapter);
    }

    /**
     * Description text with surrounding whitespace removed, used for both the validation and the
     * request.
     */
    private String getContent() {
        return edt_content.getText().toString().trim();
    }
}
