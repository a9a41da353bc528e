package com.quanevan.service.media.model;

public class SScoreStat {
}
