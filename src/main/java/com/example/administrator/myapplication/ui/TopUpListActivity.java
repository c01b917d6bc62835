/*
 * Shows a list of top-up options and pays for the chosen one through Alipay or WeChat.
 * loadListData fetches the options, marks the first as selected and stores its product_id. Tapping
 * an item moves the selection, and the footer rows switch between the two payment methods. Confirm
 * asks the server for an order for that product_id, then passes it to the chosen payment SDK.
 * Alipay runs on a worker thread and its result returns to the UI through mHandler, which shows
 * the outcome.
 */
package com.example.administrator.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.alipay.AlipayInfo;
import com.example.administrator.myapplication.alipay.PayResult;
import com.example.administrator.myapplication.bean.TopUpBean;
import com.example.administrator.myapplication.model.UserModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;
import java.util.Map;

/**
 * List screen whose rows are TopUpBean.DataBean items, with a fixed header and a footer holding
 * the payment choice and confirm button.
 */
public class TopUpListActivity extends RefreshRecyclerViewActivity<TopUpBean.DataBean> {

    /**
     * Holds the header first, then is reassigned to the footer, so only the footer reference
     * survives onCreate.
     */
    private View view;
    /**
     * True selects Alipay and false selects WeChat; it starts true, so confirm uses Alipay until
     * the WeChat row is tapped.
     */
    private boolean flag = true;
    private ImageView img_select,img_select1;
    /**
     * Stays null until a list load returns at least one item; confirm refuses to pay while it is
     * empty.
     */
    private String product_id;

    /**
     * Set as msg.what on the Alipay result message.
     */
    private int SDK_PAY_FLAG = 1000;
    /**
     * Created during construction on the main thread, so handleMessage runs on that thread and can
     * show toasts for results posted from the Alipay worker thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // msg.obj is the map returned by PayTask.payV2 in setAlipay.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // Only the status string "9000" gives the success toast; any other status, including a
            // missing one, gives the failure toast.
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastManager.manager.show("支付成功");
            } else {
                ToastManager.manager.show("支付失败");
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("充值");
        showBack();

        mRecyclerView.setBackgroundColor(Color.WHITE);

        // The header is attached first and is not referenced again after view is reused below.
        view = inflateContentView(R.layout.activity_top_up_list_head);
        mRecyclerView.addHeaderView(view);

        view = inflateContentView(R.layout.activity_top_up_list_foot);

        // These three clicks are routed to onClick below.
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.ll_alipay).setOnClickListener(this);
        view.findViewById(R.id.ll_wechat).setOnClickListener(this);

        img_select = (ImageView) view.findViewById(R.id.img_select);
        img_select1 = (ImageView) view.findViewById(R.id.img_select1);

        mRecyclerView.addFooterView(view);

        // Pull-to-refresh and load-more stay off, so the list changes only through loadListData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Guards against paying before a list load has set a product; a failed or empty
                // load leaves product_id null.
                if (TextUtils.isEmpty(product_id)){
                    ToastManager.manager.show("数据加载失败，请重新加载支付列表..");
                    return;
                }
                // The loading view is hidden in the payment callback, which skips hideLoading if
                // the activity was destroyed first.
                showLoading();
                //支付宝支付
                if (flag){
                    setAlipay();
                }else {
                    //微信支付
                    setWeiXin();
                }
                break;
            case R.id.ll_alipay:

                // Also swaps the two check icons so the footer shows which method confirm will
                // use.
                flag = true;
                img_select.setImageResource(R.mipmap.ic_check);
                img_select1.setImageResource(R.mipmap.ic_check_no);
                break;
            case R.id.ll_wechat:

                flag = false;
                img_select.setImageResource(R.mipmap.ic_check_no);
                img_select1.setImageResource(R.mipmap.ic_check);
                break;
        }
    }

    /**
     * Asks the server for a WeChat order for product_id and turns the response fields into a
     * PayReq for the WeChat app. The result of the WeChat payment itself is not handled in this
     * class.
     */
    private void setWeiXin(){
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // Stops the callback from touching views after the activity is gone.
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {

                    // The response is parsed into AlipayInfo, whose getters supply every PayReq
                    // field below; a null parse leads to no request.
                    AlipayInfo info = JSONUtils.getObject(baseRestApi.responseData, AlipayInfo.class);
                    if (info != null) {
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");

                        PayReq req = new PayReq();
                        req.appId = info.getAppid();
                        req.partnerId = info.getPartnerid();
                        //预付款id
                        req.prepayId = info.getPrepayid();
                        //随机字符串
                        req.nonceStr = info.getNoncestr();
                        req.timeStamp = info.getTimestamp();
                        req.packageValue = info.getPackageX();
                        //签名
                        req.sign = info.getSign();
                        req.checkArgs();
                        api.sendReq(req);
                    }

                }
            }
        });
        userModel.setWeiXin(product_id);
    }

    /**
     * Asks the server for an Alipay order string for product_id, then runs the blocking SDK call
     * off the main thread and posts the result map to mHandler.
     */
    private void setAlipay() {

        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {

                    // The signed order string is read from the "data" key of the response; if it
                    // is empty, the loading view is already hidden and nothing further happens.
                    final String orderInfo = JSONUtils.getString(baseRestApi.responseData,"data");
                    if (!TextUtils.isEmpty(orderInfo)){
                        final Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(TopUpListActivity.this);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(orderInfo, true);

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 在子线程中调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
            }
        });
        userModel.setAlipay(product_id);
    }

    @Override
    public void loadListData() {
        // Fetches the top-up options once; the callback turns off refresh again and ends both
        // refresh and load-more states so no spinner is left running.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (ApiHelper.filterError(baseRestApi)) {

                    TopUpBean topUpBean = JSONUtils.getObject(baseRestApi.responseData,TopUpBean.class);
                    // A missing body or data list returns early, leaving the list unchanged and
                    // product_id as it was.
                    if (topUpBean == null || topUpBean.getData() == null){
                        return;
                    }
                    ArrayList<TopUpBean.DataBean> dataBeans = topUpBean.getData();
                    // Preselects the first option, so with three items item 0 is flagged and its
                    // product_id is ready for confirm with no tap.
                    if (dataBeans.size() > 0){
                        dataBeans.get(0).setFlag(true);
                        product_id = dataBeans.get(0).getProduct_id();
                    }
                    setListData(dataBeans);
                }
            }
        });
        userModel.getUserRechargeIndex();
    }

    /**
     * The next four overrides give a vertical, single-column list with dividers.
     */
    @Override
    protected int getOrientation() {
        return LinearLayoutManager.VERTICAL;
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
    protected int getSpanCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Each row inflates activity_top_up_item.
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_top_up_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, final int position, int viewType, Object data) {
        final RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        final TopUpBean.DataBean dataBean = (TopUpBean.DataBean) data;
        LinearLayout ll_item = (LinearLayout) viewHolder.findViewById(R.id.ll_item);
        TextView textView = (TextView) viewHolder.findViewById(R.id.tv_title);
        ImageView img_select = (ImageView) viewHolder.findViewById(R.id.img_select);

        if (dataBean.isFlag()){
            img_select.setImageResource(R.mipmap.ic_check);
        }else {
            img_select.setImageResource(R.mipmap.ic_check_no);
        }

        // Tapping a row stores its product_id and sets flag only on the row at the captured
        // position. For example, a tap on position 2 of four rows gives false, false, true, false.
        // notifyDataSetChanged then rebinds every row so the icons match.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                product_id = dataBean.getProduct_id();
                for (int i=0;i<_dataSource.size();i++){
                    if (i == position){
                        ((TopUpBean.DataBean) _dataSource.get(i)).setFlag(true);
                    }else {
                        ((TopUpBean.DataBean) _dataSource.get(i)).setFlag(false);
                    }
                }
                _adapter.notifyDataSetChanged();

            }
        });

        // The row title is built only from price and unit.
        textView.setText(dataBean.getPrice() + dataBean.getUnit());

    }
}
