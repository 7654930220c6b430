// Stand-in for WeSwipe: swiping a RecyclerView row sideways slides its front view to reveal the buttons behind it.
package cn.we.swipe.helper;

import androidx.recyclerview.widget.RecyclerView;

public class WeSwipe {
    private final WeSwipeHelper helper;

    private WeSwipe(RecyclerView recyclerView) {
        helper = new WeSwipeHelper(recyclerView);
        recyclerView.addOnItemTouchListener(helper);
    }

    public static WeSwipe attach(RecyclerView recyclerView) {
        return new WeSwipe(recyclerView);
    }

    /** the reveal style; rows always slide their front view left here */
    public WeSwipe setType(int type) {
        helper.type = type;
        return this;
    }
}
