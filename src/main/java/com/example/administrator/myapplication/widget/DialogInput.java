/*
 * Builds text-input dialogs from one shared layout that holds a title, a text field, and cancel
 * and OK buttons. The trimmed text goes into a caller's TextView, into a
 * CheckPopuEngin.OnClickListener, or into both. Each method inflates the layout, wraps it with
 * DialogHelper.getViewDialog, and may cap the field's length by matching the title against known
 * resource IDs or literal strings. It then wires the buttons, calls show(), and afterwards sets
 * the window width to 80% of the screen. Only the two showInputDialog overloads that take a
 * listener but no TextView refuse blank input.
 */
package com.example.administrator.myapplication.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import foundation.ToastManager;
import foundation.helper.DialogHelper;
import foundation.util.DeviceUtils;

import org.droidparts.util.ui.ViewUtils;

/**
 * Holds only static methods, and each call creates its own view and dialog, so dialogs share no
 * state.
 */
public class DialogInput {
  /**
   * Resource-ID variant that writes into textView. The title is both shown and used as the key for
   * the length cap, so a title outside the seven checked IDs leaves the field uncapped. OK runs no
   * callback.
   */
  public static void showInputDialog(final Context context, final TextView textView, final int title, final int hint, final int inputType) {
    final View view = LayoutInflater.from(context).inflate(R.layout.input_dialog, null);
    final AlertDialog alertDialog = DialogHelper.getViewDialog(context, view);
    // The branches compare distinct resource IDs, so at most one matches. setFilters replaces the
    // field's filter array. LengthFilter(50) truncates input that does not fit, e.g. pasting 60
    // characters into an empty field keeps the first 50.
    if(title == R.string.txt_signature_name){
      ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
              .setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
    }
    if(title == R.string.edt_circle_name){
         ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
                 .setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }
    if(title == R.string.det_location){
         ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
                 .setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
    }
    if(title == R.string.txt_pofessional_name) {
      ViewUtils.<EditText>findViewById(view, R.id.ed_content_input).setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }
    if(title == R.string.txt_school_name) {
      ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
              .setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
    }
    if(title == R.string.txt_work_name) {
      ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
              .setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
    }
    if(title==R.string.edt_publish_task_name){
         ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
                 .setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }
    TextView tv_title = ViewUtils.findViewById(view, R.id.tv_title_input);
    // setText(int) resolves a string resource, so title must be a valid string ID or the resource
    // lookup throws.
    tv_title.setText(title);
    final EditText ed_content_input = (EditText) ViewUtils.findViewById(view, R.id.ed_content_input);
    ed_content_input.setHint(hint);
    // Overrides the input type declared in the layout, which shapes the soft keyboard offered.
    ed_content_input.setInputType(inputType);
    ViewUtils.findViewById(view, R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alertDialog.cancel();
      }
    });

    ViewUtils.findViewById(view, R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // getText().toString() never yields null, so setViewText always writes. Trimming turns "
        // abc " into "abc", and a blank entry sets textView to an empty string.
        alertDialog.cancel();
        setViewText(textView, ed_content_input.getText().toString().trim());
      }
    });
    alertDialog.show();
    // The width is truncated to int, e.g. 1081 px times 0.8 is 864.8, stored as 864.
    DialogHelper.setDialogWindowAttr(alertDialog, context, (int) (DeviceUtils.getScreenWidth(context) * 0.8));
  }
  /**
   * String variant with no length cap and no setInputType call, so the field keeps the layout's
   * input type. OK writes the trimmed text, including an empty one, into textView.
   */
  public static void showInputDialog(final Context context, final TextView textView, final String title, final String hint) {
    final View view = LayoutInflater.from(context).inflate(R.layout.input_dialog, null);
    final AlertDialog alertDialog = DialogHelper.getViewDialog(context, view);
    TextView tv_title = ViewUtils.findViewById(view, R.id.tv_title_input);
    tv_title.setText(title);
    final EditText ed_content_input = (EditText) ViewUtils.findViewById(view, R.id.ed_content_input);
    ed_content_input.setHint(hint);
    ViewUtils.findViewById(view, R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alertDialog.cancel();
      }
    });
    ViewUtils.findViewById(view, R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alertDialog.cancel();
        setViewText(textView, ed_content_input.getText().toString().trim());
      }
    });
    alertDialog.show();
    DialogHelper.setDialogWindowAttr(alertDialog, context, (int) (DeviceUtils.getScreenWidth(context) * 0.8));
  }

  /**
   * A null string skips the write. textView must be non-null whenever string is non-null, or
   * setText throws a NullPointerException.
   */
  public static void setViewText(TextView textView, String string) {
    if (string != null) {
      textView.setText(string);
    }
  }

  /**
   * Listener variant without a TextView, with length caps keyed by four resource IDs. If the input
   * is blank, OK shows a toast and leaves the dialog open. Otherwise the dialog closes and the
   * listener, if any, receives the trimmed text with 0 as the second argument.
   */
  public static void showInputDialog(final Context context, final int title, final int hint, final int inputType, final CheckPopuEngin.OnClickListener listener) {
    final View view = LayoutInflater.from(context).inflate(R.layout.input_dialog, null);
    final AlertDialog alertDialog = DialogHelper.getViewDialog(context, view);
    TextView tv_title = ViewUtils.findViewById(view, R.id.tv_title_input);
    tv_title.setText(title);
    if(title == R.string.edt_vote_list){
         ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
                 .setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
    }
    if(title == R.string.edt_follow_name){
      ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
              .setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }

    if(title == R.string.edt_discussion_name){
      ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
              .setFilters(new InputFilter[]{new InputFilter.LengthFilter(38)});
    }
    if(title == R.string.edt_Family_image_name){
      ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
              .setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }
    final EditText ed_content_input = (EditText) ViewUtils.findViewById(view, R.id.ed_content_input);
    ed_content_input.setHint(hint);
    ed_content_input.setInputType(inputType);
    ViewUtils.findViewById(view, R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alertDialog.cancel();
      }
    });
    ViewUtils.findViewById(view, R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Because of trim(), a whitespace-only entry counts as empty, e.g. three spaces fail. The
        // return keeps the dialog showing so the user can retry.
        if (TextUtils.isEmpty(ed_content_input.getText().toString().trim())) {
          ToastManager.manager.show("输入不能为空");
          return;
        }
        alertDialog.cancel();
        if (listener != null) {
          listener.onDataListener(ed_content_input.getText().toString().trim(), 0);
        }
      }
    });
    alertDialog.show();
    DialogHelper.setDialogWindowAttr(alertDialog, context, (int) (DeviceUtils.getScreenWidth(context) * 0.8));
  }

  /**
   * Literal-string variant where the title is matched with equals, so title must be non-null or
   * the first comparison throws a NullPointerException. Each of the eight listed titles gets a
   * 10-character cap, and any other title gets none. Validation and the callback work as in the
   * resource-ID listener variant.
   */
  public static void showInputDialog(final Context context, final String title, final String hint, final int inputType, final CheckPopuEngin.OnClickListener listener) {
    final View view = LayoutInflater.from(context).inflate(R.layout.input_dialog, null);//编辑框
    final AlertDialog alertDialog = DialogHelper.getViewDialog(context, view);//编辑框
    TextView tv_title = ViewUtils.findViewById(view, R.id.tv_title_input);//标题
    tv_title.setText(title);
    if(title.equals("备注昵称")){
      ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
              .setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }
    if(title.equals("相册编辑")){
      ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
              .setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }
    if(title.equals("视频专辑编辑")){
      ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
              .setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }
    if(title.equals("音频专辑编辑")){
      ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
              .setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }
    if(title.equals("文件夹编辑")){
      ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
              .setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }
    if(title.equals("新增音频专辑")){
      ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
              .setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }
    if(title.equals("新增文件夹")){
      ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
              .setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }
    if(title.equals("新增视频专辑")){
      ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
              .setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }
    final EditText ed_content_input = (EditText) ViewUtils.findViewById(view, R.id.ed_content_input);//文字编辑框，用于编辑
    ed_content_input.setHint(hint);
    ed_content_input.setInputType(inputType);
    ViewUtils.findViewById(view, R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alertDialog.cancel();
      }
    });
    ViewUtils.findViewById(view, R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (TextUtils.isEmpty(ed_content_input.getText().toString().trim())) {
          ToastManager.manager.show("输入不能为空");
          return;
        }
        alertDialog.cancel();
        if (listener != null) {
          listener.onDataListener(ed_content_input.getText().toString().trim(), 0);
        }
      }
    });
    alertDialog.show();
    DialogHelper.setDialogWindowAttr(alertDialog, context, (int) (DeviceUtils.getScreenWidth(context) * 0.8));
  }
  /**
   * Combines both outputs: on OK the trimmed text is written to textView and then passed to the
   * listener. There is no empty check, so blank input clears textView and reaches the listener as
   * an empty string. Length caps are keyed by three resource IDs.
   */
  public static void showInputDialog(final Context context, final TextView textView, final int title, final int hint, final int inputType, final CheckPopuEngin.OnClickListener listener) {
    final View view = LayoutInflater.from(context).inflate(R.layout.input_dialog, null);
    final AlertDialog alertDialog = DialogHelper.getViewDialog(context, view);
    TextView tv_title = ViewUtils.findViewById(view, R.id.tv_title_input);
    if(title == R.string.family_address){
         ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
                 .setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
    }
    if(title == R.string.family_name){
     ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
             .setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }
    if(title == R.string.edt_vote_name){
     ViewUtils.<EditText>findViewById(view, R.id.ed_content_input)
             .setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
    }
    tv_title.setText(title);
    final EditText ed_content_input = (EditText) ViewUtils.findViewById(view, R.id.ed_content_input);
    ed_content_input.setHint(hint);
    ed_content_input.setInputType(inputType);
    ViewUtils.findViewById(view, R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alertDialog.cancel();
      }
    });
    ViewUtils.findViewById(view, R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alertDialog.cancel();
        setViewText(textView, ed_content_input.getText().toString().trim());
        if (listener != null) {
          listener.onDataListener(ed_content_input.getText().toString().trim(), 0);
        }
      }
    });
    alertDialog.show();
    DialogHelper.setDialogWindowAttr(alertDialog, context, (int) (DeviceUtils.getScreenWidth(context) * 0.8));
  }
  /**
   * Confirmation dialog that reuses the input layout with the field hidden, so only the title and
   * buttons show. OK closes the dialog and passes the hidden field's trimmed text, which the user
   * cannot edit here, with 0. There is no empty check.
   */
  public static void showDialog(final Context context, final String title, final CheckPopuEngin.OnClickListener listener) {
    final View view = LayoutInflater.from(context).inflate(R.layout.input_dialog, null);//编辑框
    final AlertDialog alertDialog = DialogHelper.getViewDialog(context, view);//编辑框
    TextView tv_title = ViewUtils.findViewById(view, R.id.tv_title_input);//标题
    tv_title.setText(title);
    final EditText ed_content_input = (EditText) ViewUtils.findViewById(view, R.id.ed_content_input);//文字编辑框，用于编辑
    // GONE, unlike INVISIBLE, removes the field from layout so it takes no space.
    ed_content_input.setVisibility(View.GONE);
    ViewUtils.findViewById(view, R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alertDialog.cancel();
      }
    });
    ViewUtils.findViewById(view, R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alertDialog.cancel();
        if (listener != null) {
          listener.onDataListener(ed_content_input.getText().toString().trim(), 0);
        }
      }
    });
    alertDialog.show();
    DialogHelper.setDialogWindowAttr(alertDialog, context, (int) (DeviceUtils.getScreenWidth(context) * 0.8));
  }
}
