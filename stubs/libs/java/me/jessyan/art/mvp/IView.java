// Stand-in for the MVPArt framework's view contract: presenters deliver results through handleMessage.
package me.jessyan.art.mvp;

import androidx.annotation.NonNull;

public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(@NonNull String message);

    void handleMessage(@NonNull Message message);
}
