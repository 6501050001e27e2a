// This project's stand-in for the dhh RxLifecycle library for RxJava 2 (served by no registry):
// with(activity).bindToLifecycle() makes an Observable stop (dispose its source and complete)
// when that activity is destroyed. Destruction is seen through the activity callbacks that
// injectRxLifecycle(application) registers.
package com.dhh.rxlifecycle2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

public class RxLifecycle {
    private static final Map<Activity, BehaviorSubject<Object>> DESTROYED = new WeakHashMap<>();
    private static boolean injected;

    public static synchronized void injectRxLifecycle(Application application) {
        if (injected) {
            return;
        }
        injected = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                BehaviorSubject<Object> destroyed;
                synchronized (RxLifecycle.class) {
                    destroyed = DESTROYED.remove(activity);
                }
                if (destroyed != null) {
                    destroyed.onNext(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static synchronized LifecycleManager with(Activity activity) {
        BehaviorSubject<Object> destroyed = DESTROYED.get(activity);
        if (destroyed == null) {
            destroyed = BehaviorSubject.create();
            DESTROYED.put(activity, destroyed);
        }
        return new LifecycleManager(destroyed);
    }

    public static class LifecycleManager {
        private final Observable<Object> destroyed;

        LifecycleManager(Observable<Object> destroyed) {
            this.destroyed = destroyed;
        }

        public <T> ObservableTransformer<T, T> bindToLifecycle() {
            return new ObservableTransformer<T, T>() {
                @Override
                public ObservableSource<T> apply(Observable<T> upstream) {
                    return upstream.takeUntil(destroyed);
                }
            };
        }
    }
}
