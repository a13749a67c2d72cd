/*
 * Serializable record of one exchange entry: id, title, image URL, exchange and send times as
 * strings, and status and type as int codes.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class ExchangeItem implements Serializable {
    private static final long serialVersionUID = 7626450032197468800L;

    public String exchangeTime;
    public int id;
    public String imgUrl;
    public String sendTime;
    public int status;
    public String title;
    public int type;
}
