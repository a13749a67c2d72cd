/*
 * Serializable record for editing an address. It holds type markers and a tips string, plus a
 * nested DataBean with the address's id, region, address, real name and mobile number.
 */
package com.pelraria.busniess.pig.bean;

import java.io.Serializable;

public class AdressEditInfo implements Serializable {

    private static final long serialVersionUID = -4870908290079805514L;

    public String new_type;

    public String type;

    public String tips;

    public DataBean bean;

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 8476148746185242336L;

        public int id;
        public String region;
        public String address;
        public String real_name;
        public String mobile;

    }

}
