/*
 * Lets the user switch the static API host value at runtime by choosing a radio button. onCreate
 * shows the current SeverUrl.API_TEST_HOST and pre-checks one button when the host equals a fixed
 * value. onCheckedChanged then writes the checked button's label text directly into that static
 * field and into the on-screen label.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.SeverUrl;

import foundation.base.activity.BaseActivity;

import org.droidparts.annotation.inject.InjectView;

public class ChangeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @InjectView(id = R.id.ip, click = true)private TextView ip;

    private RadioGroup radioGroup_gender;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_change_ip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("切换IP");
        showBack();
        ip.setText("当前ip地址："+ SeverUrl.API_TEST_HOST);
        radioGroup_gender = (RadioGroup) findViewById(R.id.radioGroup_gender);
        radioGroup_gender.setOnCheckedChangeListener(this);
        RadioButton radioButton_female = (RadioButton) findViewById(R.id.radioButton_female);
        // Only this one host value is recognised; for any other host, no button starts checked.
        // The listener is already registered, so this check also fires onCheckedChanged.
        if(SeverUrl.API_TEST_HOST.equals("http://api-test.example:46533/wap/mobileAPI")){
            radioGroup_gender.check(radioButton_female.getId());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The button's visible text is taken as the host itself, so whatever it reads becomes
        // SeverUrl.API_TEST_HOST. Both cases below do the same thing.
        RadioButton radioButton_checked = (RadioButton) group.findViewById(checkedId);
        String gender = radioButton_checked.getText().toString();
        switch (checkedId) {
            case R.id.radioButton_female: // 女性
                System.out.println("===女性===");
                ip.setText("当前ip地址："+gender);
                SeverUrl.API_TEST_HOST = gender;
                break;
            case R.id.radioButton_male: // 男性
                System.out.println("===男性===");
                ip.setText("当前ip地址："+gender);
                SeverUrl.API_TEST_HOST = gender;
                break;
        }
        System.out.println("===onCheckedChanged(RadioGroup group="+group+", int checkedId="+checkedId+")==");
    }

}
