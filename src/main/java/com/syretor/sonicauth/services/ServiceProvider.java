package com.syretor.sonicauth.services;

import com.syretor.sonicauth.services.base.Service;

/**
 * Creates a service. Needs a no-argument constructor.
 */
public interface ServiceProvider {
    Service getService();
}
