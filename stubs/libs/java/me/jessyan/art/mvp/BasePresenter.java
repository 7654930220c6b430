// Stand-in for the MVPArt framework's presenter base: keeps the repository and the requests to dispose.
package me.jessyan.art.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<M extends IModel> implements IPresenter {
    protected M mModel;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BasePresenter() {
    }

    public BasePresenter(M model) {
        this.mModel = model;
    }

    public void addDispose(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        mCompositeDisposable.clear();
        if (mModel != null) {
            mModel.onDestroy();
        }
    }
}
