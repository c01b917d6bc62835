/*
 * Shows one category of the user's platform messages as a paged, single-column list and routes
 * taps on each row to the screen that fits the message's type. The category index comes from the
 * fragment arguments and selects both which messages the server returns and which kind a clear-all
 * request deletes. Each request goes through a UserModel whose callback first checks isDestroy,
 * then filters the response and either fills the list or reloads it. Listeners registered with
 * NotificationCenter in onCreate let other screens trigger a reload or a clear, and onDestroy
 * removes them. Family reply messages on category 1 can also open a photo preview dialog with a
 * comment entry and a comment list.
 */
package com.example.administrator.myapplication.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.MyDynamicListBean;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.bean.PhotoCommentsDialogBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.circle.CircleDynamicDetailsReplyActivity;
import com.example.administrator.myapplication.ui.circle.MineClassActivity;
import com.example.administrator.myapplication.ui.family.OtherFamilyActivity;
import com.example.administrator.myapplication.ui.family.RelatedFamilyApplicationActivity;
import com.example.administrator.myapplication.ui.family.SeePersonalAudioDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.ArticleDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.AudioDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.DynamicDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.PersonalAudioDetailsActivity;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import foundation.ToastManager;
import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.enums.RefreshState;
import foundation.helper.DialogHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.imageloder.NewPicturePreviewActivity;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.DeviceUtils;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

/**
 * The list element type is MyDynamicListBean.DataBean, so every model passed to BindViewHolder is
 * cast to that bean; paging state such as kPage and _RefreshState is inherited from
 * BaseRefreshFragment.
 */
public class PlatformMsgListFragment extends BaseRefreshFragment<MyDynamicListBean.DataBean>implements NotificationListener {
    /**
     * Message category index read from the arguments; it stays 0 when the fragment is created
     * without arguments, and it is used for the list request, the delete mapping in delMsg, the
     * notification match and the family-only branch in gotoMyFaily.
     */
    private int id;
    private ArrayList<NeighborBean> orderList = new ArrayList<NeighborBean>();
    private PopupWindow popupWindowTime;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The colour is ARGB, so 0xffffffff is fully opaque white behind the rows.
        mRecyclerView.setBackgroundColor(0xffffffff);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Instances built through getCourseDetail always carry the "id" argument; any other
        // construction path falls back to category 0.
        if (getArguments() != null) {

            this.id = getArguments().getInt("id");
        }

        // Both keys are handled in onNotification; the matching removeListener in onDestroy keeps
        // a destroyed fragment from receiving them.
        NotificationCenter.defaultCenter.addListener("MSG_LIST_CLEAR",this);
        NotificationCenter.defaultCenter.addListener("message_refresh",this);

    }
    /**
     * Asks the server to delete every message of this fragment's category and, on success, reloads
     * the list from the first page so the emptied result replaces the old rows.
     */
    public void delMsg(){
        ICallback1<BaseRestApi> callback = new ICallback1<BaseRestApi>(){
            @Override
            public void callback(BaseRestApi obj) {
                // The response can arrive after the fragment is gone, so it returns before
                // touching loading state or the list.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(obj)) {
                    ToastManager.manager.show(obj.msg);
                    // Setting the refresh state and resetting kPage to 1 before loadListData makes
                    // the next setListData treat the result as a fresh first page rather than an
                    // appended page.
                    _RefreshState = RefreshState.LS_Refresh;
                    kPage = 1;
                    loadListData();
                }
            }
        };
        UserModel userModel = new UserModel(callback);
        String message_type = "";
        // Maps the category index to the server's message type string, e.g. id 3 sends "praise";
        // with no default branch, an id outside 0 to 5 leaves message_type as the empty string and
        // that is what gets sent.
        switch(id){
            case 0:
                message_type = "system";
                break;
            case 1:
                message_type = "family";
                break;
            case 2:
                message_type = "atme";
                break;
            case 3:
                message_type = "praise";
                break;
            case 4:
                message_type = "comment";
                break;
            case 5:
                message_type = "follow";
                break;
        }
        userModel.delMessage(message_type);

    }
    /**
     * Factory that stores the category index in the arguments bundle under "id", the same key
     * onCreate reads back.
     */
    public static PlatformMsgListFragment getCourseDetail(int id) {
        PlatformMsgListFragment teacherCourseOrderDetailFragment = new PlatformMsgListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }

    @Override
    public void loadListData() {
        ICallback1<BaseRestApi> callback = new ICallback1<BaseRestApi>(){
            @Override
            public void callback(BaseRestApi obj) {
                if (isDestroy) {
                    return;
                }
                // Loading is hidden whether or not the response passes the error filter, so a
                // failed request still clears the indicator.
                hideLoading();
                if (ApiHelper.filterError(obj)) {
                    MyDynamicListBean myDynamicListBean = JSONUtils.getObject(obj.responseData, MyDynamicListBean.class);
                    // A response that does not parse leaves the list unchanged rather than
                    // clearing it.
                    if(myDynamicListBean!=null){
                        setListData(myDynamicListBean.getData());
                    }
                }
            }
        };
        UserModel userModel = new UserModel(callback);

        userModel.getMessage(id,kPage);
    }

    @Override
    protected int getOrientation() {
        return LinearLayoutManager.VERTICAL;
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
        // Every row uses the same item layout regardless of viewType; the differences between
        // message types are all applied in BindViewHolder.
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_platform_msg_item));
    }
    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, final Object model) {
        final RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        final MyDynamicListBean.DataBean dataBean = (MyDynamicListBean.DataBean) model;
        ImageView image = (ImageView) viewHolder.findViewById(R.id.image);
        GlideImageLoader.create(image).loadCircleImage(dataBean.getAvatar());
        viewHolder.setText(R.id.add_time,dataBean.getAdd_time());
        String type = "";
        // Holders are recycled, so the row and title listeners from a previously bound message are
        // cleared first; only the branch below that matches this message installs a new one.
        viewHolder.findViewById(R.id.ll_msg).setOnClickListener(null);
        viewHolder.findViewById(R.id.msg_title).setOnClickListener(null);
        // In Android, setOnClickListener marks a view clickable even when given null, so the title
        // is made non-clickable again afterwards; only the family_reply branch makes it clickable.
        viewHolder.findViewById(R.id.msg_title).setClickable(false);
        // Types with no matching branch, and "pay" and "praise", keep the cleared listeners, so
        // tapping those rows does nothing.
        if("pay".equals(dataBean.getType())){
            type = "支付提醒";
        }else if("topic_audit".equals(dataBean.getType())){
            type = "话题审核提醒";
            viewHolder.setOnClickListener(R.id.ll_msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id",dataBean.getData_id());
                    readyGo(TopicDetailsActivity.class,bundle);
                }
            });
        }else if("topic_seat_invitation".equals(dataBean.getType())){
            type = "邀请您加入讨论";
            viewHolder.setOnClickListener(R.id.ll_msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id",dataBean.getData_id());
                    bundle.putString("topic_id",dataBean.getTopic_id());
                    // The flag is added only when a logged-in user's id string equals the
                    // message's member id turned into a string, e.g. member id 42 matches user id
                    // "42"; with no stored user the flag is left out.
                    UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
                    if(userInfo!=null){
                        if(userInfo.getId().equals(dataBean.getMember_id()+"")){
                            bundle.putBoolean("flag",true);
                        }
                    }
                    readyGo(SeatsDetailsActivity.class,bundle);
                }
            });
        }else if("topic_seat_audit".equals(dataBean.getType())) {
            type = "席位审核提醒";
            viewHolder.setOnClickListener(R.id.ll_msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id",dataBean.getData_id());
                    bundle.putString("topic_id",dataBean.getTopic_id());
                    // Unlike the invitation case, a seat audit message always sets the flag
                    // without checking the current user.
                    bundle.putBoolean("flag",true);
                    readyGo(SeatsDetailsActivity.class,bundle);
                }
            });
        }else if("circle_audit".equals(dataBean.getType())) {
            // This type gets no suffix; its label comes from getTitle() in the nickname step
            // further down.
            type = "";
            viewHolder.setOnClickListener(R.id.ll_msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id",dataBean.getData_id());
                    bundle.putString("type","circle_audit");
                    readyGo(MineClassActivity.class,bundle);
                }
            });
        }else if("circle_member".equals(dataBean.getType())){
            type = "邀请您加入圈子";
            viewHolder.setOnClickListener(R.id.ll_msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The invitation screen receives the message fields and the current agree
                    // state so it can show and act on the invitation without fetching it again.
                    bundle.putString("msg_id",dataBean.getId());
                    bundle.putString("avatar",dataBean.getAvatar());
                    bundle.putString("time",dataBean.getAdd_time());
                    bundle.putString("type",dataBean.getType());
                    bundle.putString("content",dataBean.getContent());
                    bundle.putInt("is_agree",dataBean.getIs_agree());
                    bundle.putInt("user_id",dataBean.getMember_id());
                    bundle.putString("title",dataBean.getNickname()+"邀请您加入圈子");
                    readyGo(MsgIsAgreeActivity.class,bundle);
                }
            });
        }else if("family_member".equals(dataBean.getType())){
            type = "家庭成员加入邀请";
            viewHolder.setOnClickListener(R.id.ll_msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("msg_id",dataBean.getId());
                    bundle.putString("avatar",dataBean.getAvatar());
                    bundle.putString("time",dataBean.getAdd_time());
                    bundle.putString("type",dataBean.getType());
                    bundle.putString("content",dataBean.getContent());
                    bundle.putInt("is_agree",dataBean.getIs_agree());
                    bundle.putInt("user_id",dataBean.getMember_id());
                    bundle.putString("title",dataBean.getNickname()+"邀请您加入TA的家庭");
                    readyGo(MsgIsAgreeActivity.class,bundle);
                }
            });
        }else if("family_relation".equals(dataBean.getType())){
            type = "申请家庭关联";
            viewHolder.setOnClickListener(R.id.ll_msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No data from the message is passed; the target screen is opened with no
                    // extras.
                    readyGo(RelatedFamilyApplicationActivity.class);
                }
            });
        }else if("atme".equals(dataBean.getType())) {
            // For mentions the label suffix is the message content itself, so the row reads as the
            // nickname followed directly by that content.
            type = dataBean.getContent();
            viewHolder.findViewById(R.id.img_right).setVisibility(View.GONE);
        }else if("praise".equals(dataBean.getType())) {
            type = "给您点赞了";
        }else if("comment".equals(dataBean.getType())) {
            type = "给您评论了";
            viewHolder.setOnClickListener(R.id.ll_msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target screen depends on two fields: the dynamic's source picks "type"
                    // "0" or "1" and the detail screen family, and the dynamic type picks the
                    // screen within it; a dynamic type not listed opens nothing.
                    if("person".equals(dataBean.getDynamic_source())){
                        Bundle bundle = new Bundle();
                        bundle.putString("id",dataBean.getData_id());
                        bundle.putString("type","0");
                        if("video".equals(dataBean.getDynamic_type())){
                            readyGo(VideoPlayViewPagerActvity.class,bundle);
                        }else if("audio".equals(dataBean.getDynamic_type())){
                            readyGo(PersonalAudioDetailsActivity.class,bundle);
                        }else if("special".equals(dataBean.getDynamic_type())){
                            readyGo(ArticleDetailsActivity.class,bundle);
                        }else if("image".equals(dataBean.getDynamic_type())){
                            readyGo(DynamicDetailsActivity.class,bundle);
                        }
                    }else if("circle_discuss".equals(dataBean.getDynamic_source())){
                        Bundle bundle = new Bundle();
                        bundle.putString("id",dataBean.getData_id());
                        bundle.putString("type","0");
                        readyGo(CircleDynamicDetailsReplyActivity.class,bundle);
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putString("id",dataBean.getData_id());
                        bundle.putString("type","1");
                        // Any source other than "person" and "circle_discuss" lands here, and only
                        // the video case adds the extra "flag" extra before opening the theatre
                        // list.
                        if("image".equals(dataBean.getDynamic_type())){
                            readyGo(DynamicDetailsActivity.class,bundle);
                        }else if("video".equals(dataBean.getDynamic_type())){
                            bundle.putBoolean("flag",true);
                            readyGo(TheatreVideoPlayListActivity.class,bundle);
                        }else if("audio".equals(dataBean.getDynamic_type())){
                            readyGo(AudioDetailsActivity.class,bundle);
                        }else if("special".equals(dataBean.getDynamic_type())){
                            readyGo(ArticleDetailsActivity.class,bundle);
                        }
                    }
                }
            });
        } else if("follow".equals(dataBean.getType())) {
            type = "关注了您";
            viewHolder.setOnClickListener(R.id.ll_msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A data id of "0" is treated as no target, so the tap is ignored.
                    if(!dataBean.getData_id().equals("0")){
                        Bundle bundle = new Bundle();
                        bundle.putString("id",dataBean.getData_id());
                        readyGo(OtherHomePageActivity.class,bundle);
                    }
                }
            });
        } else if("follow_dynamic".equals(dataBean.getType())) {
            type = "关注了您的动态";
            viewHolder.setOnClickListener(R.id.ll_msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!dataBean.getData_id().equals("0")){
                        Bundle bundle = new Bundle();
                        bundle.putString("id",dataBean.getData_id());
                        readyGo(OtherHomePageActivity.class,bundle);
                    }
                }
            });
        }else if("circle_dynamic".equals(dataBean.getType())) {
            type = "关注了您圈子的动态";
            viewHolder.setOnClickListener(R.id.ll_msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id",dataBean.getData_id());
                    readyGo(MineClassActivity.class,bundle);
                }
            });
        }else if("topic_dynamic".equals(dataBean.getType())) {
            type = "关注了您话题的动态";
            viewHolder.setOnClickListener(R.id.ll_msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id",dataBean.getData_id());
                    readyGo(TopicDetailsActivity.class,bundle);
                }
            });
        }else if("system_audit".equals(dataBean.getType())) {
            type = "系统通知";
        }else if("family_reply".equals(dataBean.getType())) {
            type = "家庭留言回复";
            // This is the only branch that sets a listener on the title instead of the row, so
            // only the title text reacts to taps for family replies.
            viewHolder.setOnClickListener(R.id.msg_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoMyFaily(dataBean);
                }
            });
        }
        // The label prefix is chosen separately from the branch above: family replies use the
        // family title, circle_teacher and circle_audit use the message title, and everything else
        // uses the sender's nickname, e.g. nickname plus the follow suffix for a follow message.
        if("family_reply".equals(dataBean.getType())){
            viewHolder.setText(R.id.nickname, dataBean.getFamilytitle() + type);
        }else if("circle_teacher".equals(dataBean.getType())||"circle_audit".equals(dataBean.getType())){
            viewHolder.setText(R.id.nickname, dataBean.getTitle() + type);
        }else{
            viewHolder.setText(R.id.nickname, dataBean.getNickname() + type);
        }
        viewHolder.setOnClickListener(R.id.image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(id == 2||id == 3||id == 4||id == 5){
                    if(!(dataBean.getMember_id()+"").equals("0")){
                        Bundle bundle = new Bundle();
                        bundle.putString("id",dataBean.getMember_id()+"");
                        readyGo(OtherHomePageActivity.class,bundle);
                    }
                }
            }
        });
        // Avatar taps open the sender's family page for family replies, passing family_id through
        // an explicit Intent, and otherwise open the sender's home page when the member id is not
        // 0.
        viewHolder.setOnClickListener(R.id.image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if("family_reply".equals(dataBean.getType())){
                        Intent intent_details = new Intent(mContext, OtherFamilyActivity.class);
                        Bundle address = new Bundle();
                        address.putString("family_id",dataBean.getFamily_id());
                        intent_details.putExtras(address);
                        mContext.startActivity(intent_details);
                    }else if(dataBean.getMember_id()!=0){
                        Bundle bundle = new Bundle();
                        bundle.putString("id",""+dataBean.getMember_id());
                        readyGo(OtherHomePageActivity.class,bundle);
                    }
            }
        });
    }

    /**
     * Acts only in category 1; an image opens the preview dialog, while video and audio open their
     * players with the file's path and cover, and any other file type does nothing.
     */
    private void gotoMyFaily(MyDynamicListBean.DataBean dataBean) {
        if(id == 1){
            if("image".equals(dataBean.getFile_type())){
                showDialog(mContext, dataBean);
            }else if("video".equals(dataBean.getFile_type())){
                Bundle bundle = new Bundle();
                bundle.putString("url",dataBean.getFile_path());
                bundle.putString("cover",dataBean.getFile_cover());
                // The video screen receives the file id under "id", whereas the audio screen below
                // gets the message id under "id" and the file id separately under "file_id".
                bundle.putString("id",dataBean.getFile_id());
                bundle.putString("family_id",dataBean.getFamily_id());
                readyGo(VideoPlayFamilyActivity.class, bundle);
            }else if("audio".equals(dataBean.getFile_type())){
                Bundle bundle = new Bundle();
                bundle.putString("url",dataBean.getFile_path());
                bundle.putString("cover",dataBean.getFile_cover());
                bundle.putString("id",dataBean.getId());
                bundle.putString("family_id",dataBean.getFamily_id());
                bundle.putString("file_id",dataBean.getFile_id());
                bundle.putString("time_str",dataBean.getTime_str());
                readyGo(SeePersonalAudioDetailsActivity.class,bundle);
            }
        }
    }

    /**
     * Builds a preview dialog for a family photo: the cover image is loaded asynchronously into
     * either a normal or a long-image view, the comment icon is updated from the server, and taps
     * open the comment input or the comment list.
     */
    public void showDialog(final Context context, final MyDynamicListBean.DataBean dataBean) {
        View outerView = LayoutInflater.from(context).inflate(R.layout.photo_dialog, null);
        final AlertDialog alertDialog = DialogHelper.getViewDialog(context,outerView);
        final ImageView imageView = (ImageView) outerView.findViewById(R.id.img_photo);
        final SubsamplingScaleImageView longImg = (SubsamplingScaleImageView) outerView.findViewById(R.id.longImg);
        View add_seats= outerView.findViewById(R.id.add_seats);
        TextView tv_comments= (TextView) outerView.findViewById(R.id.tv_comments);
        tv_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input dialog's text is sent as a feedback entry for this family and file; 96
                // is passed through to DialogInput unchanged.
                DialogInput.showInputDialog(mContext, "评论照片", "请输入评论内容", 96, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int position) {
                        showLoading();
                        ICallback1<BaseRestApi> callback = new ICallback1<BaseRestApi>(){
                            @Override
                            public void callback(BaseRestApi obj) {
                                if (isDestroy) {
                                    return;
                                }
                                hideLoading();
                                if (ApiHelper.filterError(obj)) {
                                    ToastManager.manager.show("评论成功");
                                    // Posting this key lets listeners holding the family message
                                    // list refresh after a comment is added.
                                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_LEAVE_LIST");

                                }
                            }
                        };
                        UserModel userModel = new UserModel(callback);
                        userModel.getFamilyIndexCreateFeedBack(dataBean.getFamily_id(),dataBean.getFile_id(),data);
                    }
                });
            }
        });
        ImageView ll_comments= (ImageView) outerView.findViewById(R.id.ll_comments);
        // Fires the comment query as soon as the dialog is built, so the icon can switch to the
        // commented state while the dialog is already showing.
        getComments(ll_comments,dataBean.getFile_id());
        outerView.findViewById(R.id.ll_comments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite the method name, this opens the comments dialog for this file and family
                // rather than changing any icon itself.
                changeIcon(dataBean.getFile_id(),dataBean.getFamily_id());
            }
        });
        SimpleTarget target;
        Glide.with(this)
                .asBitmap()
                .load(dataBean.getFile_cover())
                .into(target =new SimpleTarget<Bitmap>(480, 800) {
                    @Override
                    public void onResourceReady(Bitmap bmp, Transition<? super Bitmap> transition) {
                        boolean isLongImg = NewPicturePreviewActivity.isLongImg(bmp.getWidth(), bmp.getHeight());
                        // Exactly one of the two image views is visible at a time, chosen by the
                        // same isLongImg result.
                        imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                        longImg.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                        if (isLongImg) {
                            displayLongPic(bmp, longImg);
                        } else {

                            imageView.setImageBitmap(bmp);
                        }
                    }
                });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the normal image view dismisses the dialog on tap; the long-image view
                // keeps its touches for zoom and pan.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        // The dialog window width is set to the full screen width, since multiplying by 1 and
        // dividing by 1 leaves it unchanged.
        DialogHelper.setDialogWindowAttr(alertDialog, context, DeviceUtils.getScreenWidth(context)*1/1);
    }

    /**
     * Queries the comment list for one file and switches the icon to the commented image when at
     * least one comment exists; an empty list, a parse failure or an error keeps the icon from the
     * layout.
     */
    private void getComments(final ImageView ll_comments, String file_id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(final BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if(ApiHelper.filterError(baseRestApi)){
                    PhotoCommentsDialogBean bean = JSONUtils.getObject(baseRestApi.responseData,PhotoCommentsDialogBean.class);
                    if(bean==null||bean.getData()==null){
                        return;
                    }
                    if(bean.getData().size()>0){
                        ll_comments.setImageResource(R.mipmap.commented);
                    }
                }
            }
        });
        // The file id is the only value taken from the message; the leading 0 is passed through as
        // given.
        userModel.getFamilyIndexFeedBack(0,file_id);
    }
    private void changeIcon(String id,String family_id){
        // The comments dialog is shown through the child fragment manager with the file id under
        // "id" and the family id, so its lifetime follows this fragment.
        PhotoCommentsDialogFragment dialogFragment = new PhotoCommentsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        bundle.putString("family_id",family_id);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getChildFragmentManager(),"show");
    }
    /**
     * Configures the subsampling view for a tall image with pinch, pan and quick-scale zoom, a 100
     * ms double-tap zoom and a center-crop minimum scale, then shows the already decoded bitmap.
     */
    private void displayLongPic(Bitmap bmp, SubsamplingScaleImageView longImg) {
        longImg.setQuickScaleEnabled(true);
        longImg.setZoomEnabled(true);
        longImg.setPanEnabled(true);
        longImg.setDoubleTapZoomDuration(100);
        longImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        longImg.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
        // The view state places the image at scale 0, centre point (0, 0) and orientation 0 as it
        // is set.
        longImg.setImage(ImageSource.cachedBitmap(bmp), new ImageViewState(0, new PointF(0, 0), 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from every key it registered in onCreate, so no notification
        // reaches it after destruction.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(Notification notification) {
        // A clear request applies only to the fragment whose category index equals the
        // notification's arg1, so other category tabs keep their messages.
        if(notification.key.equals("MSG_LIST_CLEAR")&&id == notification.arg1){
            delMsg();
        }
        if(notification.key.equals("message_refresh")){
            // A refresh reloads whatever page kPage currently holds, without resetting it to 1 the
            // way delMsg does.
            loadListData();
        }
        return false;
    }
}
