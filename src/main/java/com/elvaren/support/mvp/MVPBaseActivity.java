package com.elvaren.support.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elvaren.shadowstate.ShadowState;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import dagger.android.DispatchingAndroidInjector;

/**
 * MVP screen base: Dagger injects the presenter, the presenter gets this screen as its view and
 * its state agents, then the subclass lays out its views and loads.
 */
public abstract class MVPBaseActivity<V extends BaseView, P extends BasePresenterImpl<V>> extends AppCompatActivity
        implements BaseView {

    @Inject
    public P presenter;

    @Inject
    public DispatchingAndroidInjector<Fragment> fragmentInjector;

    @Inject
    public DispatchingAndroidInjector<android.app.Fragment> supportFragmentInjector;

    public abstract int getLayoutId();

    public abstract void initViews();

    public void onLoad() {
    }

    public Context getContext() {
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        // The state agents are bound while super.onCreate runs, so they exist before the
        // presenter asks for them.
        super.onCreate(savedInstanceState);
        presenter.attachView((V) this);
        getLifecycle().addObserver(presenter);
        ShadowState.INSTANCE.injectAgent(presenter, this);
        setContentView(getLayoutId());
        initViews();
        onLoad();
    }

    @Override
    public void back() {
        finish();
    }
}
