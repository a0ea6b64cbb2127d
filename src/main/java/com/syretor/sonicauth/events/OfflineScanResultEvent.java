package com.syretor.sonicauth.events;

import com.syretor.sonicauth.OfflineSession;
import com.syretor.sonicauth.ScanResultState;
import com.syretor.sonicauth.events.base.ErrorEvent;
import com.syretor.sonicauth.events.base.SessionEvent;
import com.syretor.sonicauth.exceptions.SonicAuthException;

/**
 * Event raised with the result of an offline scan.
 */
public class OfflineScanResultEvent extends ErrorEvent implements SessionEvent {

	
	private ScanResultState state;
	
    private OfflineSession session;
    
    public OfflineScanResultEvent(Object source) {
    	
    	super(source);
    	
    	// Only SESSION_NOT_FOUND and SESSION_FOUND are set here. The error constructor leaves the
    	// state null.
    	state = ScanResultState.SESSION_NOT_FOUND;
    	
    }
    

    public OfflineScanResultEvent(Object source, OfflineSession session) {
    	
    	super(source);
    	this.session = session;
    	state = ScanResultState.SESSION_FOUND;
    }
    
    public OfflineScanResultEvent(Object source, SonicAuthException error) {
    	
        super(source, error);
        
    }
    
    @Override
    public String getSessionId() {
        return session.getId();
    }

    /**
     * Get offline session found.
     *
     * @return Offline session found.
     */
    public OfflineSession getSession() {
        return this.session;
    }
    
    /**
     * Get the scan result state.
     *
     * @return State of the scan result.
     */
    public ScanResultState getState() {
        return this.state;
    }
    
}
