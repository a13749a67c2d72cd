/*
 * Serializable carrier for an address edit: a type and tips string, plus a nested DataBean with
 * id, mobile, real_name, region and address fields.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class AdressEditInfo implements Serializable {


    private static final long serialVersionUID = -4870908290079805514L;

    public String type;
    public String tips;
    public DataBean bean;

    /**
     * Must be Serializable itself, because bean is a non-transient field; otherwise serializing
     * the outer object throws NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 8476148746185242336L;
        public int id;
        public String mobile, real_name, region, address;
    }

}
