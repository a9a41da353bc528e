/*
 * Walks a view tree after it is drawn and wraps each existing click listener in a dynamic proxy
 * that runs the original listener and then reports the click through CommonGlobal's tracking call.
 * hookViews recurses through visible views and hands each one to hookClickListener, which reads
 * the current listener by reflection and writes back a proxy built by proxyClickListener. A view
 * tag marks wrapped views so repeated walks do not wrap a proxy again. A single shared instance
 * holds the list of view ids whose subtrees are skipped, filled through setExcludeViewID.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * description 绘制完后，hook viewGroup, 从而埋点
 */
public class ProxyClickHandler {

    private static final String TAG = "CLICK ------>";
    /**
     * Ids added by setExcludeViewID; hookViews skips a matching view and its whole subtree.
     */
    private List<Integer> excludeViewIds = new ArrayList<>();

    /**
     * The instance is created once, when InstanceHolder is first loaded, and every call returns
     * that same object.
     */
    public static ProxyClickHandler getInstance() {
        return InstanceHolder.instance;

    }

    /**
     * Replaces the view's current listener with a proxy, or leaves the view alone if it is already
     * tagged, has no listener, or reflection fails.
     */
    private void hookClickListener(View view) {

        if (isProxyClickListener(view)) {
            return;
        }
        try {
            // List-type views keep their item listener in AdapterView's private
            // mOnItemClickListener, so it is read and replaced on that field rather than through
            // ListenerInfo.
            if (view instanceof AbsListView) {
                Class<?> adapterView = Class.forName("android.widget.AdapterView");
                Field mOnItemClickListener = adapterView.getDeclaredField("mOnItemClickListener");
                mOnItemClickListener.setAccessible(true);
                AdapterView.OnItemClickListener originItemClick = (AdapterView.OnItemClickListener) mOnItemClickListener.get(view);
                if (originItemClick == null) {
                    return;
                }
                mOnItemClickListener.set(view, proxyClickListener(originItemClick, view));
                // The tag is set only after the field was replaced, so a view whose hook failed
                // can be tried again on a later walk.
                view.setTag(AppResources.id.tag_proxy, VIEW_PROXY_TAG);
            } else {
                Class<?> viewClass = Class.forName("android.view.View");
                // View keeps its click listener inside a ListenerInfo holder returned by the
                // non-public getListenerInfo, so both the method and the holder's field are
                // reached by reflection.
                Method getListenerInfo = viewClass.getDeclaredMethod("getListenerInfo");
                getListenerInfo.setAccessible(true);
                Object mListenerInfo = getListenerInfo.invoke(view);
                // A null holder means no listener info exists for this view, so there is nothing
                // to wrap.
                if (mListenerInfo == null) {
                    return;
                }

                Class<?> ListenerInfoClass = Class.forName("android.view.View$ListenerInfo");
                Field mOnClickListener = ListenerInfoClass.getDeclaredField("mOnClickListener");
                mOnClickListener.setAccessible(true);
                View.OnClickListener originClickListener = (View.OnClickListener) mOnClickListener.get(mListenerInfo);
                if (originClickListener == null) {
                    return;
                }
                Object proxyOnClickListener = proxyClickListener(originClickListener, view);

                mOnClickListener.set(mListenerInfo, proxyOnClickListener);
                view.setTag(AppResources.id.tag_proxy, VIEW_PROXY_TAG);
            }
        } catch (Exception e) {
            // reflection failures leave the original listener in place
        }
    }

    private static final String VIEW_PROXY_TAG = "proxy";

    public void hookViews(View view) {
        // A view that is not VISIBLE is skipped together with all its children, so views shown
        // later need another hookViews call.
        if (view == null || view.getVisibility() != View.VISIBLE || excludeViewIds.contains(view.getId())) {
            return;
        }
        if (view instanceof ViewGroup) {
            // The group itself is hooked before its children, since a container can carry its own
            // click listener.
            hookClickListener(view);
            ViewGroup viewGroup = (ViewGroup) view;
            int total = viewGroup.getChildCount();
            for (int i = 0; i < total; i++) {
                View childAt = viewGroup.getChildAt(i);
                hookViews(childAt);
            }

        } else {
            hookClickListener(view);
        }
    }

    public boolean isProxyClickListener(View view) {
        // Compares against the tag value set in hookClickListener; untagged views yield null and
        // so false.
        return view != null && (Objects.equals(view.getTag(AppResources.id.tag_proxy), VIEW_PROXY_TAG));
    }

    public Object proxyClickListener(final Object target, final View view) {
        // The proxy implements the interfaces declared by the target's own class, which lets it be
        // stored back into the typed listener field.
        Object proxy = Proxy.newProxyInstance(target.getClass().getClassLoader(), target.getClass().getInterfaces(), new InvocationHandler() {
            @SuppressLint("ResourceType")
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
                Log.e(TAG, "点击前");

                // The original listener runs first and its result is returned unchanged, so
                // tracking never alters click behaviour; an exception thrown by the listener
                // propagates before tracking runs.
                Object invokeResult = method.invoke(target, args);
                CommonGlobal.sInst.volcengLog.trackEvent_LSClick(view);
                Log.e(TAG, "点击后");
                if (args != null && args.length > 0) {
                    for (Object arg : args) {
                        if (arg instanceof View) {
                            try {
                                // Only positive ids are looked up, and lookups that throw (ids
                                // with no resource entry) are ignored, so logging cannot break the
                                // click.
                                if (((View) arg).getId() > 0) {
                                    Log.e(TAG, "点击了 View == " + ((View) arg).getContext().getResources().getResourceEntryName(((View) arg).getId()));
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                return invokeResult;
            }
        });

        return proxy;
    }

    /**
     * Duplicate ids are added once; the method returns this so calls can be chained after
     * getInstance.
     */
    public ProxyClickHandler setExcludeViewID(int... viewId) {
        for (int i = 0; i < viewId.length; i++) {
            if (!excludeViewIds.contains(viewId[i])) {
                excludeViewIds.add(viewId[i]);
            }
        }
        return this;
    }

    private ProxyClickHandler() {
    }

    public static final class InstanceHolder {
        private static final ProxyClickHandler instance = new ProxyClickHandler();

        private InstanceHolder() {
        }
    }
}
