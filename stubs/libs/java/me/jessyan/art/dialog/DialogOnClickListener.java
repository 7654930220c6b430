// Stand-in for the MVPArt framework's two-button dialog listener.
package me.jessyan.art.dialog;

import android.view.View;

public interface DialogOnClickListener {
    void clickLeftButton(View view);

    void clickRightButton(View view);
}
