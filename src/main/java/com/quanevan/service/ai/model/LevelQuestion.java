package com.quanevan.service.ai.model;

public class LevelQuestion {
}
