/*
 * Feeds a RecyclerView of image paths in which the "up_load" marker renders as an add-photo button
 * and every other path renders as a thumbnail with a close icon. Unlike a picker-opening adapter,
 * tapping the button hands the number of free slots to a DynamicPhotoCallBack. Tapping a thumbnail
 * previews all non-marker paths. The close icon reports the entry to the delete callback, then
 * removes it and rebinds the rest. The list is the caller's own object, so both sides see the same
 * changes.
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
import com.example.administrator.myapplication.notification.DynamicPhotoCallBack;
import com.luck.picture.lib.entity.LocalMedia;

import foundation.helper.ImagePickerHelper;
import foundation.imageloder.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DynamicApplyForFundAdapter extends RecyclerView.Adapter<DynamicApplyForFundAdapter.MyHolder> {
    /**
     * Static, so each constructor call replaces the limit for every instance; the marker counts
     * toward it, so 10 allows nine photos.
     */
    public static int maxPickerNum1 = 10; // 只要减去显示的item就可以了
    private DeleteDynamicPhotoCallBack callBack; //删除回调接口

    private List<String> list = new ArrayList<>();
    private String UP_LOAD = "up_load";
    private LayoutInflater inflate;
    private Context mContext;
    /**
     * Receives the free-slot count when the add button is tapped; the count is delivered through
     * the callback's delete method with an empty path.
     */
    private DynamicPhotoCallBack dynamicCallBack;

    public DynamicApplyForFundAdapter(List<String> list, Context context, int num) {
        this.list = list;
        this.mContext = context;
        maxPickerNum1 = num;
        this.inflate = LayoutInflater.from(context);
    }

    public void setDeleteCallBack(DeleteDynamicPhotoCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Must be called before the add button can be tapped, since that tap invokes this callback
     * without a null check.
     */
    public void setCallBack(DynamicPhotoCallBack callBack) {
        this.dynamicCallBack = callBack;
    }

    @Override
    public DynamicApplyForFundAdapter.MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_item_applyfor, viewGroup, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DynamicApplyForFundAdapter.MyHolder holder, final int position) {
        final String advBean = list.get(position);
        // Both visibilities are reset on each bind because recycled holders can move between
        // marker and photo rows.
        if (this.UP_LOAD.equals(advBean)) {   // 点击上传按钮
            holder.lin_upload.setVisibility(View.VISIBLE);
            holder.rel_visibi.setVisibility(View.GONE);
            holder.lin_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With maxPickerNum1 9 and four photos plus the marker, size is 5 and the
                    // callback receives 4; at size 9 the toast shows 8, the photo count without
                    // the marker.
                    if (list.size() >= maxPickerNum1) {
                        Toast.makeText(mContext, "上传的图片最多" + (list.size() - 1) + "张", Toast.LENGTH_SHORT).show();
                    } else {
                        dynamicCallBack.delete(maxPickerNum1 - list.size(), "");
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
                    // The preview is rebuilt from the current list on each tap, skipping the
                    // marker. The bound position is passed as the start index, and the context
                    // must be an Activity for the cast.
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
                    // The delete callback sees the position and path before the entry leaves the
                    // shared list.
                    if (callBack != null) {
                        callBack.delete(position, advBean);
                    }
                    list.remove(position);
                    notifyItemRemoved(position);
                    // Rebinding all remaining rows gives their listeners fresh positions, since
                    // each listener captured its position when it was bound.
                    DynamicApplyForFundAdapter.this.notifyItemRangeChanged(0, list.size());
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
