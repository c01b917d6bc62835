/*
 * Feeds a RecyclerView of image paths in which any entry equal to the "up_load" marker renders as
 * an add-photo button and every other entry renders as a thumbnail with a close icon. Tapping the
 * button opens the image picker for the remaining slots. Tapping a thumbnail opens a preview of
 * all non-marker paths. Tapping the close icon notifies the delete callback, removes that entry
 * and rebinds the rest. The list is the caller's own object, so the caller and this adapter share
 * and change the same entries.
 */
package com.example.administrator.myapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.notification.DeleteDynamicPhotoCallBack;
import com.luck.picture.lib.entity.LocalMedia;

import foundation.helper.ImagePickerHelper;
import foundation.imageloder.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ApplyForFundAdapter extends RecyclerView.Adapter<ApplyForFundAdapter.MyHolder> {
    /**
     * Static, so each new adapter overwrites it for every instance; the limit counts the marker
     * slot too, so a value of 10 leaves room for nine photos.
     */
    public static int maxPickerNum = 10; //第一项去掉的代表最多能上传图片的数量

    private DeleteDynamicPhotoCallBack callBack; //删除回调接口
    /**
     * The constructor stores the caller's list reference itself, so removals made here show up in
     * the caller's list.
     */
    private List<String> list = new ArrayList<>();
    private String UP_LOAD = "up_load";
    private LayoutInflater inflate;
    private Context mContext;

    public ApplyForFundAdapter(List<String> list, Context context, int num) {
        this.list = list;
        this.mContext = context;
        maxPickerNum = num;
        this.inflate = LayoutInflater.from(context);
    }

    public void setDeleteCallBack(DeleteDynamicPhotoCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public ApplyForFundAdapter.MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_item_applyfor, viewGroup, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ApplyForFundAdapter.MyHolder holder, final int position) {
        final String advBean = list.get(position);
        // Both visibilities are set on every bind because a recycled holder may switch between a
        // marker row and a photo row.
        if (this.UP_LOAD.equals(advBean)) {   // 点击上传按钮
            holder.lin_upload.setVisibility(View.VISIBLE);
            holder.rel_visibi.setVisibility(View.GONE);
            holder.lin_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With maxPickerNum 10 and three photos plus the marker, size is 4, so the
                    // picker is asked for 6 more; once size reaches 10 the toast reports size
                    // minus one, the photo count without the marker. The Activity cast requires
                    // the adapter to be built with an Activity context.
                    if (list.size() >= maxPickerNum) {
                        Toast.makeText(mContext, "上传的图片最多" + (list.size() - 1) + "张", Toast.LENGTH_SHORT).show();
                    }else{
                        ImagePickerHelper.getInstance().uploadVoucher((Activity) mContext, maxPickerNum - list.size());
                    }
                }
            });
        } else {  // 显示图片
            holder.lin_upload.setVisibility(View.GONE);
            holder.rel_visibi.setVisibility(View.VISIBLE);
            holder.rel_visibi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<LocalMedia> localMedia = new ArrayList<>();
                    // The preview list is rebuilt on every tap from the current entries, skipping
                    // the marker, and the bound position is passed unchanged as the start index.
                    for (int i = 0; i < list.size(); i++) {
                        if (!UP_LOAD.equals(list.get(i))) {
                            LocalMedia info = new LocalMedia();
                            info.setPath(list.get(i));
                            info.setCompressPath(list.get(i));
                            info.setCutPath(list.get(i));
                            localMedia.add(info);
                        }
                    }

                    ImagePickerHelper.externalPicturePreview((Activity) mContext, position, localMedia);
                }
            });
            GlideImageLoader.create(holder.imageView).loadRoundImage(advBean, R.mipmap.no_data);
            holder.img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback receives the position and path before the entry is removed from
                    // the list.
                    if (callBack != null) {
                        callBack.delete(position, advBean);
                    }
                    list.remove(position);
                    notifyItemRemoved(position);
                    // Rebinding every remaining row refreshes the positions that each row's click
                    // listeners captured at bind time; without it, a later tap on a shifted row
                    // would use its old index.
                    ApplyForFundAdapter.this.notifyItemRangeChanged(0, list.size());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, img_close;
        private LinearLayout lin_upload;
        private RelativeLayout rel_visibi;

        public MyHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            img_close = view.findViewById(R.id.img_close);
            lin_upload = view.findViewById(R.id.lin_upload);
            rel_visibi = view.findViewById(R.id.rel_visibi);
        }
    }
}
