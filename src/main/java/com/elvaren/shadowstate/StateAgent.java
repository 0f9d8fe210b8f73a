package com.elvaren.shadowstate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds one screen's state S in a LiveData and pushes each changed part of it to the view V
 * through the listeners that conf() sets up.
 */
public abstract class StateAgent<S, V> implements Observer<S>, ShadowStateAgent {

    public Class stateCls;

    private final MutableLiveData<S> liveData = new MutableLiveData<>();
    private final List<Listener<S, ?>> listeners = new ArrayList<>();
    private V view;
    private S last;

    public abstract S initState(Bundle bundle);

    public abstract void conf();

    public MutableLiveData<S> getLiveData() {
        return liveData;
    }

    public V getView() {
        return view;
    }

    public S getState() {
        return liveData.getValue();
    }

    public void bindView(V view) {
        this.view = view;
    }

    public void init() {
        conf();
    }

    /**
     * Calls action with the selected part of the state on the first update and whenever that
     * part changes.
     */
    public <T> void listen(Function1<S, T> selector, Function1<T, Unit> action) {
        listeners.add(new Listener<>(selector, action));
    }

    public void setState(Function1<S, S> reducer) {
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.setValue(reducer.invoke(getState()));
        else new Handler(Looper.getMainLooper()).post(() -> liveData.setValue(reducer.invoke(getState())));
    }

    @Override
    public void onChanged(S state) {
        S old = last;
        last = state;
        for (Listener<S, ?> listener : listeners) listener.dispatch(old, state);
    }

    private static final class Listener<S, T> {
        final Function1<S, T> selector;
        final Function1<T, Unit> action;

        Listener(Function1<S, T> selector, Function1<T, Unit> action) {
            this.selector = selector;
            this.action = action;
        }

        void dispatch(S old, S state) {
            T value = selector.invoke(state);
            if (old == null || !Objects.equals(selector.invoke(old), value)) action.invoke(value);
        }
    }
}
