/*
 * Binds the comment section of a goods detail view: the constructor looks up a "more" label and a
 * list inside the given view, fills the list with placeholder entries, and makes the label open
 * the full comment screen. All wiring happens once, from the constructor, so the view passed in
 * must already contain both child views.
 */
package com.calvono.goodsmodule.mvp.ui.layout;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.HomeModelVo;
import com.calvono.goodsmodule.mvp.ui.activity.CommentActivity;
import com.calvono.goodsmodule.mvp.ui.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;

/**
 * 商品评论相关
 */
public class GoodsInfoCommentLayout {
    private View view;
    private Context context;

    private TextView tv_more;
    private RecyclerView recyclerView;

    private List<HomeModelVo> list;

    public GoodsInfoCommentLayout(Context context, View view) {
        this.context = context;
        this.view = view;
        setView();
    }

    private void setView() {
        tv_more = view.findViewById(R.id.tv_more);
        recyclerView = view.findViewById(R.id.recyclerView);


        // The list must exist before the adapter is built from it; it currently holds three empty
        // HomeModelVo items, so three rows are shown.
        initList();
        ArtUtils.configRecyclerView(recyclerView, new LinearLayoutManager(context));
        CommentAdapter commentAdapter = new CommentAdapter(list);
        recyclerView.setAdapter(commentAdapter);

        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CommentActivity from the stored context with no extras, so that screen
                // gets no goods data from here.
                Intent intent = new Intent(context, CommentActivity.class);
                context.startActivity(intent);
            }
        });
    }

    void initList() {
        list = new ArrayList<>();
        list.add(new HomeModelVo());
        list.add(new HomeModelVo());
        list.add(new HomeModelVo());
    }
}
