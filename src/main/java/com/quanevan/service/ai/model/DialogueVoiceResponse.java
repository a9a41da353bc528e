package com.quanevan.service.ai.model;

import com.quanevan.service.common.BaseResponse;

/** The answer to one line's score uploaded during a real dialogue. */
public class DialogueVoiceResponse extends BaseResponse {
}
