/*
 * Discovers startup components from metadata and creates each one once, after its dependencies.
 * discoverComponents takes every key whose string value equals the app_startup_core_component
 * resource and loads that key as a class. It keeps the class if it implements MenuActionListener,
 * then hands each kept class to initialize. initialize walks dependencies() depth first, using a
 * caller-owned in-progress set to catch cycles. The shared initialized map caches every create
 * result, so a component reached through several dependents is built only once.
 */
package app.startup;

import app.settings.SettingPopupCallback;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.codec.Tracer;

/**
 * 从 metadata 中查找启动组件，并按依赖顺序初始化
 */
public final class AppInitializer
{
    public static volatile AppInitializer instance;

    public static final Object lock = new Object();

    public final HashSet discovered;

    /**
     * Maps each component class to its create result.
     */
    public final HashMap initialized;
    
    public final Context appContext;
    
    public AppInitializer(Context context)
    {
        appContext = context.getApplicationContext();
        discovered = new HashSet();
        initialized = new HashMap();
    }
    
    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static AppInitializer getInstance(Context context)
    {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }
    
    public final void discoverComponents(Bundle metadata)
    {
        String component = appContext.getString(R.string.app_startup_core_component);
        if (metadata != null) {
            try {
                Set keys = metadata.keySet();
                Iterator iterator = keys.iterator();
                // 查找标记了 KEY 的字段
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // Keys whose value is absent or different are skipped; a matching key must be
                    // a loadable class name, else the ClassNotFoundException is wrapped below.
                    if (component.equals(metadata.getString(key, null))) {
                        Class aClass = Class.forName(key);
                        if (MenuActionListener.class.isAssignableFrom(aClass)) {
                            // 添加到 discovered 里面
                            discovered.add(aClass);
                        }
                    }
                }
                // 标记了 KEY 的字段全部结束，处理全部的发现的组件
                HashSet set = new HashSet();
                // One in-progress set is shared by all top-level calls; after each successful call
                // it is empty again, because initialize removes each component once it is done.
                iterator = discovered.iterator();
                while (iterator.hasNext()) {
                    Class clazz = (Class) iterator.next();
                    initialize(clazz, set);
                }
            } catch (ClassNotFoundException e) {
                throw new SettingPopupCallback(e, 1);
            }
        }
    }

    /**
     * 初始化组件及其依赖，结果会被缓存；检测到循环依赖时抛出异常
     */
    public final Object initialize(Class component, HashSet initializing)
    {
        Object instance;
        try {
            boolean enabled = Tracer.isEnabled();
            if (enabled) {
                Tracer.beginSection(component.getSimpleName());
            }
            // 集合包含 - 不支持循环加载
            if (initializing.contains(component)) {
                String message = "Cannot initialize " + component.getName()
                        + ". Cycle detected.";
                throw new IllegalStateException(message);
            }
            // 集合不包含 - 没有发生加载 - 先加载，然后移除
            if (!initialized.containsKey(component)) {
                initializing.add(component);

                // 转换为 MenuActionListener，并加载组件
                try {
                    // Requires a no-argument constructor. Any failure here, in dependencies() or
                    // in create, including a cycle error from a nested call, ends up wrapped in
                    // SettingPopupCallback by the catch below.
                    MenuActionListener listener = (MenuActionListener) component.getDeclaredConstructor().newInstance();

                    List dependencies = listener.dependencies();
                    // 遍历依赖
                    if (!dependencies.isEmpty()) {
                        // Example: A lists B and B lists nothing, so A is marked in progress, then
                        // B is built and cached, then A.create runs. If B listed A, the nested
                        // call would find A in the set and throw the cycle error.
                        for (Class dependency : (List<Class>) dependencies) {
                            // 依赖还没加载
                            if (!initialized.containsKey(dependency)) {
                                // 先加载依赖
                                initialize(dependency, initializing);
                            }
                        }
                    }

                    // 加载单例
                    instance = listener.create(appContext);
                    // 加载完成，移除集合
                    initializing.remove(component);
                    initialized.put(component, instance);
                } catch (Throwable throwable) {
                    throw new SettingPopupCallback(throwable, 1);
                }
            } else {
                // 这里表示全局可以复用相同 MenuActionListener 组件
                instance = initialized.get(component);
            }
        } finally {
            Trace.endSection();
        }
        return instance;
    }
}
