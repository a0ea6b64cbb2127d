/*
 * Source of the Android Context; AndroidContextProvider returns null until setContext runs.
 */
package com.syretor.sonicauth.context;

import android.content.Context;

public interface ContextProvider {

    Context getContext();
}
