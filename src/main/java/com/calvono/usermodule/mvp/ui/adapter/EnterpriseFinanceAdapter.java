/*
 * Shows ten copies of the item_enterprise_entry layout with nothing bound to them, so every row
 * looks exactly like its inflated XML.
 */
package com.calvono.usermodule.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.usermodule.R;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseFinanceAdapter extends RecyclerView.Adapter {

    private final LayoutInflater layoutInflater;
    private List<Object> lists = new ArrayList<>();

    public EnterpriseFinanceAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root the XML root's size attributes are not turned into LayoutParams; the
        // layout manager supplies default ones when it adds the view.
        View view = layoutInflater.inflate(R.layout.item_enterprise_entry, null);
        return new EnterPriseFinanceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Constant count: ten rows regardless of any data.
        return 10;
    }


    class EnterPriseFinanceHolder extends RecyclerView.ViewHolder {

        public EnterPriseFinanceHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
