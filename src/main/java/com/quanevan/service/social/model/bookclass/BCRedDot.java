package com.quanevan.service.social.model.bookclass;

public class BCRedDot {
}
