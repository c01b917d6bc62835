/*
 * Shows a fragment whose content is inflated from the fragment_home_recommend layout, with the
 * title_status view injected by DroidParts and registered for clicks; onActivityCreated only hands
 * off to the base class.
 */
package com.example.administrator.myapplication.ui.homeFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.example.administrator.myapplication.R;

import foundation.base.fragment.BaseFragment;

import org.droidparts.annotation.inject.InjectView;

public class HomeRecommendFragment extends BaseFragment {

    @InjectView(id = R.id.title_status, click = true)
    private View title_status;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_home_recommend);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
