/*
 * Builds a snapshot of user, service, system, task-repeat and task settings, serializes it to JSON
 * with one shared Gson instance, and hands the string to the listener supplied at construction.
 * The static Gson drops fields by name and drops any field whose declared type is a Context or a
 * subclass of it. As a result, Android components and the selected nested data never reach the
 * JSON.
 */
package com.quanevan.appplugin.lingshiappplugin.syncUserData;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SyncDataManager {
    IAsyncCallP1Listener<String> resultListener;

    /**
     * Matched against bare field names in every class Gson walks, not only the top-level snapshot,
     * so a field called location anywhere in the tree is dropped.
     */
    private static final Set<String> SKIP_FIELD_NAMES = new HashSet<>(
            Arrays.asList(
                    "cacheServiceUrls",
                    "userAchievement",
                    "location",
                    "institution",
                    "dress",
                    "userFunctionPermission",
                    "campuses",
                    "instExtendConfig"
            )
    );
    private static final Gson GSON;

    static {
        GsonBuilder builder = new GsonBuilder();
        ExclusionStrategy strategy = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes attributes) {

                if (SKIP_FIELD_NAMES.contains(attributes.getName())) {
                    return true;
                }

                // Parameterized declarations are reduced to their raw class, so a List<Activity>
                // field is checked as List and kept, while a plain Activity field is skipped.
                Class<?> raw = getRawType(attributes.getDeclaredType());
                // 如果字段类型包含 Context（如 Activity、Service、Application 等），也跳过
                return raw != null && Context.class.isAssignableFrom(raw);
            }

            @Override
            public boolean shouldSkipClass(Class<?> arg0) {
                return false;
            }
        };
        // The strategy is registered for serialization only, so it has no effect if this Gson is
        // used to parse JSON.
        GSON = builder.addSerializationExclusionStrategy(strategy).create();
    }

    /**
     * Returns null for wildcards, type variables and generic arrays, which the caller treats as
     * not being a Context.
     */
    private static Class<?> getRawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return null;
    }

    public SyncDataManager(IAsyncCallP1Listener<String> listener){
        resultListener=listener;
    }

    /**
     * Runs synchronously: each part reads global state in its constructor or in getData, and the
     * listener receives the JSON on the calling thread before this method returns.
     */
    public void getCurrentUser(Context context) {
        UserDataResult4Flutter setting4Flutter=new UserDataResult4Flutter();
        setting4Flutter.userSetting=new UserSetting4Flutter().getData();
        setting4Flutter.serviceSetting=new Service4Flutter();
        setting4Flutter.systemSetting=new SystemSetting4Flutter(context);
        setting4Flutter.taskRepeat=new TaskRepeat4Flutter();
        setting4Flutter.userTaskSetting=new UserTaskSetting4Flutter();
        String data=GSON.toJson(setting4Flutter);
        resultListener.onFinish(data);

    }
}
