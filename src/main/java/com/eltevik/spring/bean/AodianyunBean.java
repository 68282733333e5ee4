/*
 * Response wrapper holding an int Flag, a FlagString message and a nested DataBean that carries a
 * token and a tokenKey. toString nests DataBean's own toString inside the outer text.
 */
package com.eltevik.spring.bean;

public class AodianyunBean {

    /**
     * Field names start with a capital letter, so the accessors getFlag, getFlagString and getData
     * map onto them with no change of case.
     */
    private int Flag;
    private String FlagString;
    private DataBean Data;

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int Flag) {
        this.Flag = Flag;
    }

    public String getFlagString() {
        return FlagString;
    }

    public void setFlagString(String FlagString) {
        this.FlagString = FlagString;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        // A null Data prints as "null" through string concatenation instead of failing.
        return "AodianyunBean{" +
                "Flag=" + Flag +
                ", FlagString='" + FlagString + '\'' +
                ", Data=" + Data +
                '}';
    }

    /**
     * Static nested class, so it can be built without an outer instance.
     */
    public static class DataBean {

        private String token;
        private String tokenKey;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getTokenKey() {
            return tokenKey;
        }

        public void setTokenKey(String tokenKey) {
            this.tokenKey = tokenKey;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "token='" + token + '\'' +
                    ", tokenKey='" + tokenKey + '\'' +
                    '}';
        }
    }
}
