/*
 * A generic practice item: display fields (image resource, URLs, tips, id, question resource) plus
 * a data payload whose type T the caller chooses.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class PracticeBean<T> implements Serializable {

    private static final long serialVersionUID = -5368758483575088411L;

    public int imageResource;
    public String url;
    public String tips;
    public String id;
    public int questionResource;
    public String imageUrl;

    public T data;
}
