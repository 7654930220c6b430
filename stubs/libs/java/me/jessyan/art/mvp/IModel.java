// Stand-in for the MVPArt framework's model (repository) contract.
package me.jessyan.art.mvp;

public interface IModel {
    void onDestroy();
}
