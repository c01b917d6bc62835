/*
 * Shows voucher images in a list where any entry equal to "up_load" is drawn as an add tile
 * instead of a picture. Tapping the add tile asks ImagePickerHelper for as many images as are left
 * under the limit. Tapping a picture opens a preview built from every list entry. The close button
 * is hidden on every bind. The caller's list is kept by reference and drives both binding and the
 * item count.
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
import com.luck.picture.lib.entity.LocalMedia;

import foundation.helper.ImagePickerHelper;
import foundation.imageloder.GlideImageLoader;

import java.util.ArrayList;

public class TaskApplyForFundAdapter extends RecyclerView.Adapter<TaskApplyForFundAdapter.MyHolder> {
    private LayoutInflater inflate;
    /**
     * Static, so each constructor call sets the limit for every instance of this adapter. It caps
     * the list size, with all entries counted.
     */
    public static int maxPickerNum = 10;
    private Context mContext;
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Marker value: a list entry equal to this string is bound as the upload tile rather than
     * loaded as an image.
     */
    private String UP_LOAD = "up_load";

    /**
     * The list is assigned, not copied, so changes the caller makes show up after a notify call.
     * The context must be an Activity because the click handlers cast it.
     */
    public TaskApplyForFundAdapter(ArrayList<String> list, Context mContext, int maxPickerNum) {
        this.list = list;
        this.mContext = mContext;
        TaskApplyForFundAdapter.maxPickerNum = maxPickerNum;
        inflate = LayoutInflater.from(mContext);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_item_applyfor, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        final String advBean = list.get(position);
        // Each bind sets both views' visibility, because recycled holders may have last shown the
        // other kind of entry.
        if (UP_LOAD.equals(advBean)) {
            holder.lin_upload.setVisibility(View.VISIBLE);
            holder.rel_visibi.setVisibility(View.GONE);
            holder.lin_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the size reaches the limit, the toast shows size minus one: with a
                    // limit of 10 and 10 entries it reports 9. Otherwise the picker is asked for
                    // the limit minus the size, so 4 entries give 10 - 4 = 6 more images.
                    if (list.size() >= maxPickerNum) {
                        Toast.makeText(mContext, "上传的图片最多" + (list.size() - 1) + "张", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //上传凭证
                    ImagePickerHelper.getInstance().uploadVoucher((Activity) mContext, maxPickerNum - list.size());
                }
            });
        } else {
            holder.lin_upload.setVisibility(View.GONE);
            holder.rel_visibi.setVisibility(View.VISIBLE);
            // A non-marker entry is passed to Glide as an image path and drawn with rounded
            // corners, with no_data as the placeholder.
            GlideImageLoader.create(holder.imageView).loadRoundImage(advBean, R.mipmap.no_data);
            //移除
            holder.img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured at bind time. notifyItemRangeChanged then
                    // rebinds every row, so each row's captured position matches the shortened
                    // list again.
                    list.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(0, list.size());
                }
            });
        }
        //不能移除，隐藏关闭按钮
        holder.img_close.setVisibility(View.GONE);

        // Copies every list entry into the path, compress path and cut path of a LocalMedia, then
        // opens the preview at this row's position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击查看大图
                ArrayList<LocalMedia> localMedia = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    LocalMedia info = new LocalMedia();
                    info.setPath(list.get(i));
                    info.setCompressPath(list.get(i));
                    info.setCutPath(list.get(i));
                    localMedia.add(info);
                }
                //打开外部图片预览
                ImagePickerHelper.externalPicturePreview(((Activity) mContext), position, localMedia);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the image, close button, upload tile and image container once per inflated row so
     * binding can reuse them.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView img_close;
        private LinearLayout lin_upload;
        private RelativeLayout rel_visibi;

        public MyHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            img_close = (ImageView) view.findViewById(R.id.img_close);
            lin_upload = (LinearLayout) view.findViewById(R.id.lin_upload);
            rel_visibi = (RelativeLayout) view.findViewById(R.id.rel_visibi);
        }
    }
}
