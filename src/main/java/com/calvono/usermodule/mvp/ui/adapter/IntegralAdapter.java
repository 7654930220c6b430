/*
 * Shows ten copies of the item_integral layout with no data bound, using an IntegralHolder that
 * only wraps the inflated view.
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

public class IntegralAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private final LayoutInflater layoutInflater;
    private List<Object> lists = new ArrayList<>();
    private boolean isEnable = true;

    public IntegralAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root the XML root's size attributes are not turned into LayoutParams; the
        // layout manager supplies default ones when it adds the view.
        View view = layoutInflater.inflate(R.layout.item_integral, null);
        return new IntegralHolder(view);
    }

    /**
     * Nothing is bound, so a recycled row keeps showing the layout's XML contents unchanged.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Constant count of ten rows, positions 0 to 9.
        return 10;
    }


    class IntegralHolder extends RecyclerView.ViewHolder {

        public IntegralHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
