/*
 * Builds GET requests for app page and template configuration against the app-pages base URL. Each
 * method follows the same steps: create a ServiceRunnable with a path and response class, attach
 * the handler inherited from ServiceBase and the caller's listener, add path segments or query
 * parameters, set a GET executor, add the token, and hand the runnable to RunInThread. Results
 * reach the caller only through the listener passed in. The two template methods build their
 * executor with createGet(15 * 1000, 2) instead of the no-argument form. Three of the methods turn
 * on success logging.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages;

import android.os.Handler;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.CustomConfigResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.ManagerModuleSubDataResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.WebViewPackageResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;

public class AppPagesService extends ServiceBase {
    /**
     * The handler goes to ServiceBase and comes back as mHandler. Each request method sets it on
     * its runnable so results are delivered through it.
     */
    public AppPagesService(Handler handler) {
        super(handler);
    }

    /**
     * Every request in this class is built against this base URL.
     */
    public String getBaseServicePath() {
        return ServiceGlobal.urls.AppPagesBaseUrl;
    }

    /**
     * Fetches the full page configuration and delivers it as a CustomConfigResponse.
     */
    public void getCustomConfig(onServiceListener<CustomConfigResponse> listener) {
        ServiceRunnable runnable = new ServiceRunnable(getBaseServicePath(), "appPages/allPages", CustomConfigResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.setRequestExcutor(HttpRequest.createGet());
        runnable.addToken();
        // 打印接口返回数据
        runnable.setLogSuccess(true);
        RunInThread(runnable);
    }

    /**
     * The three values become path segments after "relation". The order of the calls below sets
     * their order in the path.
     */
    public void getModuleSubData(String pageTypeId, String role, String roleId, onServiceListener<ManagerModuleSubDataResponse> listener) {
        ServiceRunnable runnable = new ServiceRunnable(getBaseServicePath(), "relation", ManagerModuleSubDataResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addServicePathSegment(pageTypeId);
        runnable.addServicePathSegment(role);
        runnable.addServicePathSegment(roleId);
        runnable.setRequestExcutor(HttpRequest.createGet());
        runnable.addToken();
        RunInThread(runnable);
    }

    /**
     * packageId is appended as a path segment. series is sent as the "module" query parameter.
     */
    public void getWebViewPackage(int packageId, String series, onServiceListener<WebViewPackageResponse> listener) {
        ServiceRunnable runnable = new ServiceRunnable(getBaseServicePath(), "appPages/Package", WebViewPackageResponse.class);
        runnable.addServicePathSegment(String.valueOf(packageId));
        // When series is null the "module" parameter is left out entirely rather than sent empty.
        if (series != null) {
            runnable.addParam("module", series);
        }
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.setRequestExcutor(HttpRequest.createGet());
        runnable.addToken();
        RunInThread(runnable);
    }


    /**
     * 获取自定义模块配置
     *
     * @param role     角色
     * @param listener 监听
     */
    public void getNoveltyCustomConfig(String role, final onServiceListener<CustomNoveltyConfigResponse> listener) {
        ServiceRunnable runnable = new ServiceRunnable(getBaseServicePath(), "template/inst/app/getUsingTemplateInfo", CustomNoveltyConfigResponse.class);
        runnable.setHandler(mHandler);
        runnable.addParam("role", role);
        runnable.setListener(listener);
        // Uses the two-argument GET executor, the same as getNoveltyCustomConfig_V4, not the
        // default one used by the other requests.
        runnable.setRequestExcutor(HttpRequest.createGet(15 * 1000, 2));
        runnable.addToken();
        // 打印接口返回数据
        runnable.setLogSuccess(true);
        RunInThread(runnable);
    }

    /**
     * 获取自定义模块配置 V4
     *
     * @param role     角色
     * @param listener 监听
     */
    public void getNoveltyCustomConfig_V4(String role, final onServiceListener<CustomNoveltyConfigResponse> listener) {
        // Differs from getNoveltyCustomConfig in its path and the extra templateVersion parameter.
        // Both deliver the same CustomNoveltyConfigResponse type.
        ServiceRunnable runnable = new ServiceRunnable(getBaseServicePath(), "template/V2/inst/app/moduleRelated/getUsingTemplateInfo", CustomNoveltyConfigResponse.class);
        runnable.setHandler(mHandler);

        // 加接口版本区分
        runnable.addParam("templateVersion", "v2");
        runnable.addParam("role", role);
        runnable.setListener(listener);
        runnable.setRequestExcutor(HttpRequest.createGet(15 * 1000, 2));
        runnable.addToken();
        // 打印接口返回数据
        runnable.setLogSuccess(true);
        RunInThread(runnable);
    }
}
