/*
 * Dagger module that binds requests for AESDecoder to the AESDecoderBase implementation, with no
 * scope on the binding.
 */
package com.syretor.sonicauth;

import com.syretor.sonicauth.security.AESDecoder;
import com.syretor.sonicauth.security.impl.AESDecoderBase;

import dagger.Binds;

@dagger.Module
public abstract class  AndroidPatternModule {
    @Binds
    public abstract AESDecoder getAESDecoder(AESDecoderBase aesDecoderBase);
}
