/*
 * Shows a points list: one lazily created shared instance inflates fragment_integral and fills its
 * recyclerView with an IntegralAdapter in a vertical list. The adapter receives only the activity,
 * so the rows it shows do not come from this fragment.
 */
package com.calvono.usermodule.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.usermodule.R;
import com.calvono.usermodule.mvp.ui.adapter.IntegralAdapter;

/**
 * 积分
 */
public class IntegralFragment extends Fragment {
    private static IntegralFragment fragment;

    /**
     * Creates the shared instance on the first call; the null check inside the lock keeps two
     * racing threads from building two instances.
     */
    public static IntegralFragment getInstance() {
        if (fragment == null) {
            synchronized (IntegralFragment.class) {
                if (fragment == null) {
                    fragment = new IntegralFragment();
                }
            }
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_integral, null);

        RecyclerView mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(new IntegralAdapter(getActivity()));


        return view;
    }
}
