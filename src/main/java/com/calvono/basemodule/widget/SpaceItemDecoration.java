/*
 * Adds fixed pixel spacing around the items of a RecyclerView laid out by a LinearLayoutManager,
 * placing the gaps by the manager's orientation.
 */
package com.calvono.basemodule.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int leftRight;
    private int topBottom;
    public SpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // The cast needs a LinearLayoutManager or a subclass; any other manager throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        //1竖直 0水平
        if(layoutManager.getOrientation()==LinearLayoutManager.VERTICAL){
            // Only the last item gets a bottom gap, so with topBottom 10 every item has 10 above
            // it and the last also 10 below, with 10 between neighbours rather than 20.
            if(parent.getChildAdapterPosition(view)==layoutManager.getItemCount()-1){
                outRect.bottom=topBottom;
            }
            outRect.top=topBottom;
            outRect.right=outRect.left=leftRight;
        }else{
            // Horizontally the same applies on the left and right: each item gets leftRight on its
            // left, and only the last also gets it on its right.
            if(parent.getChildAdapterPosition(view)==layoutManager.getItemCount()-1){
                outRect.right=leftRight;
            }
            outRect.top=outRect.bottom=topBottom;
            outRect.left=leftRight;
        }

    }
}
