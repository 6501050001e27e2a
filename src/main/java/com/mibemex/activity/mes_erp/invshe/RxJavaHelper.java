/*
 * Runs a query supplied by the caller on an IO thread and delivers its result on the Android main
 * thread, switching a LoadSir LoadService between its loading, success and empty views. One shared
 * instance keeps the live Subscriptions in a single list. RxGetData handles list results and turns
 * null into an empty list, while RxGetDataT passes on a single value unchanged. Both show failures
 * in an error dialog before handing them to the listener. Each call also registers an activity
 * lifecycle callback, so that when the context activity is destroyed the tracked subscriptions are
 * unsubscribed and no further results arrive.
 */
package com.mibemex.activity.mes_erp.invshe;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mibemex.logic.BaseActivityLifecycle;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.CallBack.LoadingCallback;
import com.mibemex.tool.DialogUtil;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxJavaHelper {
    /**
     * Being volatile makes the instance fully visible to other threads once the double-checked
     * lock in getHelper has assigned it.
     */
    private static volatile RxJavaHelper helper;
    /**
     * Shared by all callers and all activities; each call removes finished subscriptions from it,
     * and it is emptied when a watched activity is destroyed.
     */
    private List<Subscription> subscriptionList = new ArrayList<>();

    public static RxJavaHelper getHelper() {
        // The outer check avoids locking after the first call; the inner check stops two threads
        // that both passed the outer check from creating two instances.
        if (helper == null) {
            synchronized (RxJavaHelper.class) {
                if (helper == null)
                    helper = new RxJavaHelper();
            }
        }
        return helper;
    }

    /**
     * mContext must be an Activity, because it is cast to one to reach the Application for
     * lifecycle callbacks; loadService may be null, and then no views are switched.
     */
    public <T> void RxGetData(final Context mContext, final LoadService loadService, final RxReultlData<T> dataListener) {
        if (loadService != null) {
            loadService.showCallback(LoadingCallback.class);
        }
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<T>>() {
            @Override
            public void call(Subscriber<? super List<T>> subscriber) {
                try {
                    if (dataListener != null) {
                        List<T> listdata = dataListener.onCall();
                        // A null result becomes an empty list, so onNext never receives null and
                        // callers can read its size directly.
                        if (listdata == null) {
                            listdata = new ArrayList<T>();
                        }
                        subscriber.onNext(listdata);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    // Any exception from onCall is sent to onError, so it reaches the listener on
                    // the main thread.
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<T>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Runs on the main thread: it shows the empty view, shows the exception's
                    // localized message in a dialog, and then lets the listener react.
                    @Override
                    public void onError(Throwable e) {
                        if (loadService != null) {
                            loadService.showCallback(EmptyCallback.class);
                        }
                        DialogUtil.ShowAlertDialogErr(mContext, e.getLocalizedMessage());
                        if (dataListener != null)
                            dataListener.onError(e);
                    }

                    // The success view is shown before the listener runs, so a listener that then
                    // shows another view, such as the empty view for zero rows, overrides it.
                    @Override
                    public void onNext(List<T> exItems) {
                        if (loadService != null) {
                            loadService.showCallback(SuccessCallback.class);
                        }
                        if (dataListener != null)
                            dataListener.onNext(exItems);
                    }
                });
        // Removing finished subscriptions before adding the new one keeps the list from growing
        // with every call.
        for (Iterator<Subscription> it = subscriptionList.iterator(); it.hasNext(); ) {
            if (it.next().isUnsubscribed()) it.remove();
        }
        subscriptionList.add(subscription);
        ((Activity) mContext).getApplication().registerActivityLifecycleCallbacks(new BaseActivityLifecycle() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // A new callback is registered on every call, and only the activity passed as
                // mContext triggers cleanup. The first matching callback unsubscribes everything
                // in the shared list, including subscriptions started for other activities. Later
                // matching callbacks find the list empty and only unregister themselves.
                if (activity == mContext) {
                    if (subscriptionList.size() > 0) {
                        for (Subscription subscription : subscriptionList) {
                            if (!subscription.isUnsubscribed()) {
                                Log.i("TAGSubscription", subscription.hashCode() + "");
                                subscription.unsubscribe();
                            }
                        }
                    }
                    subscriptionList.clear();
                    ((Activity) mContext).getApplication().unregisterActivityLifecycleCallbacks(this);
                }
                // The superclass is called for every destroyed activity, whether or not it
                // matches.
                super.onActivityDestroyed(activity);
            }
        });
    }

    /**
     * Same flow as RxGetData but for a single value of any type; the value is passed on unchanged,
     * so onNext may receive null.
     */
    public <T> void RxGetDataT(final Context mContext, final LoadService loadService, final RxResultDataT<T> dataListener) {
        if (loadService != null) {
            loadService.showCallback(LoadingCallback.class);
        }
        Subscription subscription = Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    if (dataListener != null) {
                        T listdata = dataListener.onCall();
                        subscriber.onNext(listdata);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadService != null) {
                            loadService.showCallback(EmptyCallback.class);
                        }
                        DialogUtil.ShowAlertDialogErr(mContext, e.getLocalizedMessage());
                        if (dataListener != null)
                            dataListener.onError(e);
                    }

                    @Override
                    public void onNext(T exItems) {
                        if (loadService != null) {
                            loadService.showCallback(SuccessCallback.class);
                        }
                        if (dataListener != null)
                            dataListener.onNext(exItems);
                    }
                });
        for (Iterator<Subscription> it = subscriptionList.iterator(); it.hasNext(); ) {
            if (it.next().isUnsubscribed()) it.remove();
        }
        subscriptionList.add(subscription);
        ((Activity) mContext).getApplication().registerActivityLifecycleCallbacks(new BaseActivityLifecycle() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == mContext) {
                    if (subscriptionList.size() > 0) {
                        for (Subscription subscription : subscriptionList) {
                            if (!subscription.isUnsubscribed()) {
                                Log.i("TAGSubscription", subscription.hashCode() + "");
                                subscription.unsubscribe();
                            }
                        }
                    }
                    subscriptionList.clear();
                    ((Activity) mContext).getApplication().unregisterActivityLifecycleCallbacks(this);
                }
                super.onActivityDestroyed(activity);
            }
        });
    }

    /**
     * onCall runs on an IO thread, while onNext and onError run on the main thread after the
     * loading view has been replaced.
     */
    public interface RxReultlData<T> {
        List<T> onCall();

        void onNext(List<T> exItems);

        void onError(Throwable e);
    }

    /**
     * Single-value counterpart of RxReultlData, used by RxGetDataT with the same threading.
     */
    public interface RxResultDataT<T> {
        T onCall();

        void onNext(T exItems);

        void onError(Throwable e);
    }
}
