/*
 * Wraps the credential object of the token answer; callers reach access, secret and securitytoken
 * through getCredential(), which stays null until setCredential is called.
 */
package com.eltevik.spring.bean;

import java.io.Serializable;

/**
 * Temporary OBS credential used to upload files.
 */
public class HuaweiObsTokenBean implements Serializable {

    private CredentialBean credential;

    public CredentialBean getCredential() {
        return credential;
    }

    public void setCredential(CredentialBean credential) {
        this.credential = credential;
    }

    /**
     * Also Serializable, so the outer bean can be serialized with it; a credential field of a
     * non-serializable type would make that throw NotSerializableException.
     */
    public static class CredentialBean implements Serializable {

        private String access;
        private String secret;
        private String securitytoken;

        public String getAccess() {
            return access;
        }

        public void setAccess(String access) {
            this.access = access;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public String getSecuritytoken() {
            return securitytoken;
        }

        public void setSecuritytoken(String securitytoken) {
            this.securitytoken = securitytoken;
        }
    }
}
