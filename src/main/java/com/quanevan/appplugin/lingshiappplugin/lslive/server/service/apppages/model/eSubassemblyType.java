/*
 * Two display styles for a component: shown on its frame, or outside it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

/**
 * v3 海投展示样式
 */
public enum eSubassemblyType {
    corner_of_the_frame,                // 边框展示（地板板等）
    side_of_the_frame,                  // 边框外展示（抽屉等）
}
