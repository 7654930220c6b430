/*
 * Binds address entries to swipeable list rows and forwards row taps to one registered callback.
 * Each holder looks up its views once and wires four click handlers that read the row's current
 * adapter position at click time. setData fills the text views each time a row is bound. The
 * holder also gives WeSwipeHelper the front layout, the action panel behind it and the panel's
 * width, so the default and delete buttons sit in the part revealed by swiping.
 */
package com.calvono.usermodule.addr.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.we.swipe.helper.WeSwipeHelper;

import com.calvono.basemodule.event.AddrListModel;
import com.calvono.basemodule.utils.DisplayUtil;
import com.calvono.usermodule.R;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

/**
 * The base adapter builds rows from getLayoutId and getHolder. Every view type gets the same
 * layout and the same holder class.
 */
public class AddressListAdapter extends DefaultAdapter<AddrListModel> {
    /**
     * One listener is shared by every holder. The handlers read this field on each click rather
     * than capturing it, so replacing it takes effect on the next tap.
     */
    private OnBtnClickListener listener;
    public AddressListAdapter(List<AddrListModel> infos) {
        super(infos);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new AddressListHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.address_item;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener){
        this.listener=listener;
    }

    /**
     * Each callback receives the list entry and its adapter position at the moment of the click,
     * not the position the row was bound at.
     */
    public interface OnBtnClickListener{
        void onDefault(AddrListModel entry, int position);
        void onDalete(AddrListModel entry, int position);
        void onEdit(AddrListModel entry, int position);
        void onItemClick(AddrListModel entry,int position);
    }

    /**
     * The holder is a non-static inner class, so its handlers reach the enclosing adapter's
     * listener and mInfos directly.
     */
    class AddressListHolder extends BaseHolder<AddrListModel> implements WeSwipeHelper.SwipeLayoutTypeCallBack{

        private final RelativeLayout mScreenLayout;
        private final LinearLayout mSwipeLayout;
        private final TextView mName;
        private final TextView mPhone;
        private final TextView mAdressDefault;
        private final TextView mAddress;
        private final Button mDefault;
        private final Button mDalete;
        private final TextView mEdit;

        public AddressListHolder(View itemView) {
            super(itemView);
            mScreenLayout = itemView.findViewById(R.id.screen_layout);
            mSwipeLayout = itemView.findViewById(R.id.swipe_layout);
            mName = itemView.findViewById(R.id.tv_name);
            mPhone = itemView.findViewById(R.id.tv_phone);
            mAdressDefault = itemView.findViewById(R.id.tv_adress_default);
            mAddress = itemView.findViewById(R.id.tv_address);
            mDefault = itemView.findViewById(R.id.btn_default);
            mDalete = itemView.findViewById(R.id.btn_delete);
            mEdit = itemView.findViewById(R.id.tv_edit);
            mScreenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until setOnBtnClickListener is called. The checks skip
                    // rows with no position (being removed) or past the end of the list.
                    if(listener!=null&& getAdapterPosition()>=0&& mInfos.size()>getAdapterPosition()){
                        listener.onItemClick(mInfos.get(getAdapterPosition()),getAdapterPosition());
                    }
                }
            });
            // This uses the same guard as the row click. The default, delete and edit handlers
            // differ only in which callback they call.
            mDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null&& getAdapterPosition()>=0&& mInfos.size()>getAdapterPosition()){
                        listener.onDefault(mInfos.get(getAdapterPosition()),getAdapterPosition());
                    }
                }
            });
            mDalete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null&& getAdapterPosition()>=0&& mInfos.size()>getAdapterPosition()){
                        listener.onDalete(mInfos.get(getAdapterPosition()),getAdapterPosition());
                    }
                }
            });
            mEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null&& getAdapterPosition()>=0&& mInfos.size()>getAdapterPosition()){
                        listener.onEdit(mInfos.get(getAdapterPosition()),getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void setData(@NonNull AddrListModel data, int position) {
            mName.setText(data.getLinkman());
            mPhone.setText(data.getMobile());
            // The badge shows only when getDefaultShow returns 0; any other value, such as 1,
            // hides it. Both branches set visibility because a recycled row keeps whatever state
            // its previous entry left.
            if (data.getDefaultShow() == 0) {
                mAdressDefault.setVisibility(View.VISIBLE);
            } else {
                mAdressDefault.setVisibility(View.GONE);
            }
            // City, county and street are joined with single spaces, so "A", "B" and "C" give "A B
            // C". A null part is printed as the text null.
            mAddress.setText(String.format("%s %s %s", data.getCityName(), data.getCountyName(), data.getAddress()));
        }

        @Override
        public float getSwipeWidth() {
            // The swipe distance is 152 dp, converted by DisplayUtil.dip2px using the action
            // panel's context.
            return (float) DisplayUtil.dip2px(mSwipeLayout.getContext(), 152.0F);
        }

        @Override
        public View needSwipeLayout() {
            // This is the panel that a swipe reveals.
            return mSwipeLayout;
        }

        @Override
        public View onScreenView() {
            // This front layout slides aside when swiped, and it is also the target of the
            // whole-row click.
            return  mScreenLayout;
        }
    }
}
