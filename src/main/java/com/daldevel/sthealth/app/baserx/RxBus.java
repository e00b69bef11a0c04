/*
 * An in-process event bus keyed by arbitrary tag objects. Each register call creates a fresh
 * PublishSubject and appends it to the tag's list, and post pushes content to every subject in
 * that list. Unregister removes either one subject or the whole list. A subject sees only events
 * posted after it was registered, and posting to a tag with no list delivers nothing.
 */
package com.daldevel.sthealth.app.baserx;

import android.support.annotation.NonNull;

import com.daldevel.sthealth.util.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.Subject;

/**
 * <p/>
 * 描述：事件总线
 */

public class RxBus {

    /**
     * Maps each tag to its subjects. The concurrent map and copy-on-write lists let register,
     * unregister and post run from different threads, and post can iterate while a list changes.
     */
    private ConcurrentHashMap<Object, List<Subject>> subjectMapper
            = new ConcurrentHashMap<>();
    private static RxBus instance;

    /**
     * Lazy singleton, synchronized so that two first callers cannot create two instances.
     */
    public synchronized static RxBus getInstance() {
        if (null == instance) {
            instance = new RxBus();
        }
        return instance;
    }

    private RxBus() {
    }

    /**
     * 订阅事件源
     *
     * @param observable 被观察者
     * @param action     观察者接口
     */
    public RxBus OnEvent(Observable<?> observable, Action1<Object> action) {
        // Delivery moves to the main thread and errors are only printed; the singleton is returned
        // for chaining.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(action, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        return getInstance();
    }


    /**
     * 注册事件源
     *
     * @param tag tag eventType
     */
    public <T> Observable<T> register(@NonNull Object tag) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (null == subjectList) {
            subjectList = new CopyOnWriteArrayList<>();
            // If another thread stored a list for the same tag first, putIfAbsent returns that
            // list and it is used instead, so no subject is lost.
            List<Subject> existing = subjectMapper.putIfAbsent(tag, subjectList);
            if (null != existing) {
                subjectList = existing;
            }
        }
        rx.subjects.PublishSubject<T> subject;
        subjectList.add(subject = rx.subjects.PublishSubject.create());
        LogUtil.log("register"+tag+"  size:"+subjectList.size());
        return subject;
    }

    /**
     * 注销所有
     */
    public void unregister(@NonNull Object tag) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (null != subjects) {
            subjectMapper.remove(tag);
        }
    }

    /**
     * 注销
     */
    public RxBus unregister(@NonNull Object tag, @NonNull Observable<?> observable) {
        if (null == observable) {
            return getInstance();
        }
        List<Subject> subjects = subjectMapper.get(tag);
        if (null != subjects) {
            // The observable must be one returned by register, because the cast to Subject fails
            // for any other Observable type. Removing a subject that is not in the list changes
            // nothing.
            subjects.remove((Subject) observable);
            if (isEmpty(subjects)) {
                subjectMapper.remove(tag);
                // This is logged only when the list has just become empty, so the size shown is
                // always 0.
                LogUtil.log("unregister"+tag+"  size:"+subjects.size());
            }
        }

        return getInstance();
    }

    /**
     * 发送事件
     *
     * @param content 事件
     */
    public void post(@NonNull Object content) {
        // The one-argument post uses the content's fully qualified class name as its tag. For
        // example, a String event goes to listeners registered under "java.lang.String".
        post(content.getClass().getName(), content);
    }

    /**
     * 发送一个新事件
     *
     * @param content 对象
     */
    public void post(@NonNull Object tag, @NonNull Object content) {
        LogUtil.log("posteventName: " + tag);
        List<Subject> subjectList = subjectMapper.get(tag);
        if (!isEmpty(subjectList)) {
            for (Subject subject : subjectList) {
                subject.onNext(content);
                LogUtil.log("onEventeventName: " + tag);
            }
        }
    }

    public static boolean isEmpty(Collection<Subject> sub) {
        return null == sub || sub.isEmpty();
    }
}
