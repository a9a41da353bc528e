/*
 * Two training kinds; isExternalTraining is true only for externalTraining.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.app;

/**
 * descrip: 内训还是外训
 */
public enum eCustomerTrainingType {
    internalTraining,
    externalTraining;

    public boolean isExternalTraining() {
        return (this == externalTraining);
    }
}
