/*
 * Shows a static exchange screen: one lazily created shared instance whose view is inflated from
 * fragment_exchange with nothing bound to it.
 */
package com.calvono.usermodule.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calvono.usermodule.R;

public class ExchangeFragment extends Fragment {
    private static ExchangeFragment fragment;

    /**
     * The unlocked check skips the lock once the instance exists, and the second check inside the
     * lock stops two threads that both saw null from each creating one.
     */
    public static ExchangeFragment getInstance() {
        if (fragment == null) {
            synchronized (ExchangeFragment.class) {
                if (fragment == null) {
                    fragment = new ExchangeFragment();
                }
            }
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_exchange, null);


        return view;
    }
}
