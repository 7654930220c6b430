/*
 * A RecyclerView adapter that reports zero items, so RecyclerView never asks it to create or bind
 * a holder and any list using it stays empty.
 */
package com.calvono.usermodule.mvp.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ExchangeAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        return null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
