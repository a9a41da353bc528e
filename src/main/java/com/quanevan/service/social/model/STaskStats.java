package com.quanevan.service.social.model;

public class STaskStats {
}
