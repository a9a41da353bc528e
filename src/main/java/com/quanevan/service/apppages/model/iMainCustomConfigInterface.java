package com.quanevan.service.apppages.model;

/**
 * The home-page logo action of a custom config.
 */
public interface iMainCustomConfigInterface {
    String getLogoClickType();

    String getLogoClickUrl();
}
