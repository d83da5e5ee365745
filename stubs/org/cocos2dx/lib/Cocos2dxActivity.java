/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): a plain Activity
 * that is a LifecycleOwner, telling its observers (@OnLifecycleEvent ones too) each lifecycle
 * event, and that runs runOnGLThread tasks on the main looper in place of the engine's GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Cocos2dxActivity extends Activity implements LifecycleOwner {
    private final Handler glThread = new Handler(Looper.getMainLooper());
    private final ActivityLifecycle lifecycle = new ActivityLifecycle();

    private final class ActivityLifecycle extends Lifecycle {
        private final Map<LifecycleObserver, LifecycleEventObserver> observers = new ConcurrentHashMap<>();
        private State state = State.INITIALIZED;

        @Override
        public void addObserver(LifecycleObserver observer) {
            // An observer added late hears none of the events already dispatched, unlike
            // androidx's LifecycleRegistry, which brings a new observer up to the current state.
            observers.put(observer, Lifecycling.lifecycleEventObserver(observer));
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void dispatch(Event event) {
            state = event.getTargetState();
            // Observers hear each event in whatever order ConcurrentHashMap gives, not in the
            // order they were added as with LifecycleRegistry.
            for (LifecycleEventObserver observer : new ArrayList<>(observers.values())) {
                observer.onStateChanged(Cocos2dxActivity.this, event);
            }
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void runOnGLThread(Runnable task) {
        glThread.post(task);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.dispatch(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.dispatch(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.dispatch(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.dispatch(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.dispatch(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.dispatch(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }
}
