/*
 * Shows a "消息" titled screen with a linear list of five default MessageBean entries, drawn by
 * MessageAdatpter. It has no presenter, and it loads or refreshes no data.
 */
package com.calvono.goodsmodule.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvono.basemodule.BaseFragment;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.bean.MessageBean;
import com.calvono.goodsmodule.mvp.ui.adapter.MessageAdatpter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

@Route(path = "/goods/MessageFragment")
public class MessageFragment extends BaseFragment {

    private View view;
    private RecyclerView recyclerView;
    private TextView mTitle;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against container without attaching. The later lookups read from this view.
        view = inflater.inflate(R.layout.fragment_message, container, false);
        return view;
    }

    @Override
    public void findViewByid() {
        // The title TextView id comes from basemodule's R, not goodsmodule's, so the layout must
        // contain that shared title view. Otherwise mTitle is null and setText throws.
        mTitle = view.findViewById(com.calvono.basemodule.R.id.tv_title);
        recyclerView = view.findViewById(R.id.recyclerView);

        mTitle.setText("消息");
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // These five beans are created with the no-argument constructor. They are the list's only
        // content.
        List<MessageBean> list = new ArrayList<>();
        list.add(new MessageBean());
        list.add(new MessageBean());
        list.add(new MessageBean());
        list.add(new MessageBean());
        list.add(new MessageBean());

        MessageAdatpter adatpter = new MessageAdatpter(list);
        ArtUtils.configRecyclerView(recyclerView,new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adatpter);
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        // Returning null means this fragment has no presenter.
        return null;
    }

    @Override
    public void setData(@Nullable Object data) {

    }
}
