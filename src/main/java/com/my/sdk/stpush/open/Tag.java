package com.my.sdk.stpush.open;

/**
 * A push tag the app subscribes to.
 */
public class Tag {
    /**
     * Characters a tag or alias may not hold: they separate tags, and parameters in the signed
     * request text.
     */
    public static final String TAG_ILLEGAL = ",&=";

    /**
     * The name is not checked against TAG_ILLEGAL here; callers keep those characters out.
     */
    private String name;

    public Tag() {
    }

    public Tag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
