package com.quanevan.service.social;

import java.util.Map;
import java.util.List;
import java.util.HashMap;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.BaseResponse;
import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.department.DepartmentsResponse;
import com.quanevan.service.social.model.eQueryType;

/**
 * Client for the social service's organization schema: an institution's departments and their
 * members.
 */
public class DepartmentService extends BaseService {

    public DepartmentService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.SocialServiceBaseUrl + "/department";
    }

    /**
     * The departments the user belongs to.
     */
    public void getDepartments(String userId, ResponseCallback<DepartmentsResponse> callback) {
//        Get /xxxx/department/Departments?userId=
        ApiRequest<DepartmentsResponse> request = new ApiRequest<>(getServicePath(), "Departments", DepartmentsResponse.class);
        request.addParam("userId", userId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The departments directly under departmentId (the institution's top level when null) and
     * its members of queryType.
     */
    public void getSubDepartments(String departmentId, eQueryType queryType, ResponseCallback<DepartmentsResponse> callback) {
//        Get /xxxx/department/SubDepartments?departmentId=&queryType=
        ApiRequest<DepartmentsResponse> request = new ApiRequest<>(getServicePath(), "SubDepartments", DepartmentsResponse.class);
        request.addParam("departmentId", departmentId);
        request.addEnumParam("queryType", queryType);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Checks that the user (by mobile or id) can join the institution with the role and
     * departments.
     */
    public void checkUser(String mobile, String userId, String role, List<String> deptIds, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/department/CheckUser  {"mobile":,"userId":,"role":,"deptIds":[...]}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "CheckUser", BaseResponse.class);
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("userId", userId);
        body.put("role", role);
        body.put("deptIds", deptIds);
        request.setBody(body);
        send(request, BooksItemHolder.f(), callback);
    }
}
