package com.alribex.solutionconcentrationcalculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The volume calculator's inputs, weight (editText1) and concentration (editText2); its button calls MainActivity.calvol.
 */
public class VolumeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_volume, container, false);
    }
}
