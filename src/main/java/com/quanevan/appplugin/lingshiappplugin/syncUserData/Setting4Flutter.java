/*
 * Declares an empty serializable type with no fields or behavior.
 */
package com.quanevan.appplugin.lingshiappplugin.syncUserData;

import java.io.Serializable;

public class Setting4Flutter implements Serializable {
}
