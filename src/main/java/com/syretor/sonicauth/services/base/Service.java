/*
 * Declares dispose, the one teardown call every service exposes.
 */
package com.syretor.sonicauth.services.base;

public interface Service {
    void dispose();
}
