/*
 * Carries the outcome of a service call as an optional exception and an optional logic error built
 * from a ServiceResponse's code and message.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class LSError {

    public Exception exception = null;
    public LogicError error = null;


    public LSError(Exception exception) {
        this.exception = exception;
    }

    public boolean isSuccess() {
        // Success needs no exception and either no logic error or a logic error with code 0, so a
        // response with code 0 still counts as success.
        return exception == null && (error == null || error.code == 0);
    }

    public LSError(ServiceResponse serviceResponse) {

        LogicError logicError = new LogicError();

        logicError.code = serviceResponse.code;

        logicError.message = serviceResponse.message;

        error = logicError;
    }

    public LSError(ServiceResponse serviceResponse, Exception exception) {

        this.exception = exception;

        // Unlike the single-argument response constructor, this one accepts a null response and
        // leaves error null.
        if(serviceResponse != null) {
            LogicError logicError = new LogicError();

            logicError.code = serviceResponse.code;

            logicError.message = serviceResponse.message;

            error = logicError;
        }else{
            error = null;
        }
    }

    public class LogicError {
        public int code;
        public String message;
    }
}
