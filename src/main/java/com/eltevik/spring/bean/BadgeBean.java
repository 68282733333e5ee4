package com.eltevik.spring.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user's medals: the medal list, the identity badges and the number of medals earned.
 */
public class BadgeBean implements Serializable {

    public int medalsCnt;
    public List<MedalsBean> medals;
    public List<MedalsBean> identity;

    public static class MedalsBean implements Serializable {

        public String fName;
        public String fDesc;
        /**
         * Icon URL from the server; a drawable resource id when the app fills it in itself.
         */
        public Object fIcon;
    }
}
