package com.quanevan.common.app;

/** Internal or external training. */
public enum eCustomerTrainingType {
    internalTraining,
    externalTraining;

    public boolean isExternalTraining() {
        return this == externalTraining;
    }
}
