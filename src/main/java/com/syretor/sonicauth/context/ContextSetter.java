/*
 * Stores the Android Context; AndroidContextProvider also starts activity tracking here.
 */
package com.syretor.sonicauth.context;

import android.content.Context;

public interface ContextSetter {

    void setContext(Context context);
}
