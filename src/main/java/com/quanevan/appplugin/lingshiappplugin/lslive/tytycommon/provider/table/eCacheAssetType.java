/*
 * Cache asset kinds, each with a numeric code from getValue and that code's decimal text from
 * getValueStr; only nothing and File are not deprecated.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

public enum eCacheAssetType {
    nothing,
    @Deprecated
    Lesson,
    @Deprecated
    Book,
    @Deprecated
    Story,
    File,
    @Deprecated
    LessonVideo,
    @Deprecated
    LessonAudio,
    @Deprecated
    AgcContent,
    @Deprecated
    listenMusic,
    @Deprecated
    shortVideo,
    @Deprecated
    productionShow;

    /**
     * Codes 0 to 7 follow declaration order up to AgcContent; for example, File gives 4 and
     * getValueStr gives "4". listenMusic, shortVideo and productionShow fall to default and give
     * 0, the same as nothing.
     */
    public int getValue() {
        switch (this) {
            case nothing:
                return 0;
            case Lesson:
                return 1;
            case Book:
                return 2;
            case Story:
                return 3;
            case File:
                return 4;
            case LessonVideo:
                return 5;
            case LessonAudio:
                return 6;
            case AgcContent:
                return 7;

            default:
                return 0;
        }
    }


    public String getValueStr() {
        return String.valueOf(this.getValue());
    }
}
