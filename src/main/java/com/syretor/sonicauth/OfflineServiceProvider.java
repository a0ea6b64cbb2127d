/*
 * Supplies the OfflineService for ProvidedBy lookups from the shared component in
 * PatternComponentHolder.
 */
package com.syretor.sonicauth;

import com.syretor.sonicauth.services.ServiceProvider;
import com.syretor.sonicauth.services.base.Service;

class OfflineServiceProvider implements ServiceProvider {

    @Override
    public Service getService() {
        return PatternComponentHolder.getComponent().getOfflineService();
    }
}
