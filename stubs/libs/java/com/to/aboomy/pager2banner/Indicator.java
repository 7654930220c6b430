// Stand-in for pager2banner's Indicator: what a Banner shows its page count and position on.
package com.to.aboomy.pager2banner;

import android.view.View;

public interface Indicator {
    View getView();

    /** the banner has count pages and shows the page at index current */
    void onChanged(int count, int current);
}
