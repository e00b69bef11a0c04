/*
 * Supplies the second static page: it inflates guide_two_fragement with no parent and returns it,
 * storing the view in a field and holding no other state or behaviour.
 */
package com.daldevel.sthealth.ui.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldevel.sthealth.R;

/**
 * Description:引导页第二个碎片
 */

public class GuideTwofragment extends Fragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.guide_two_fragement, null);
        return view;
    }
}
