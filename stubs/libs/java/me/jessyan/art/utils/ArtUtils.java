// Stand-in for the MVPArt framework's helpers that the app calls.
package me.jessyan.art.utils;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import me.jessyan.art.base.App;
import me.jessyan.art.di.component.AppComponent;

public class ArtUtils {
    public static AppComponent obtainAppComponentFromContext(Context context) {
        // If the Application is not an App, this stub throws ClassCastException; MVPArt checks
        // first and throws IllegalStateException.
        return ((App) context.getApplicationContext()).getAppComponent();
    }

    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
