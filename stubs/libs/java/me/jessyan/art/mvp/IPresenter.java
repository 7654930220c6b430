// Stand-in for the MVPArt framework's presenter contract.
package me.jessyan.art.mvp;

public interface IPresenter {
    void onDestroy();
}
