/*
 * Collects OpenScreenItem values through chainable setters that each return this, and build copies
 * the current values into a new item. Fields never set keep "" for strings and 0 for ints, so an
 * item holds null only when a setter was handed null.
 */
package com.cydelor.server.openscreen;

public class OpenScreenItemBuilder {

    private int code = 0;
    private String title = "";
    private int flag = 0;
    private String imgUrl = "";
    private String action = "";
    /**
     * An unset date stays "", which OpenScreenItem's date getters cannot parse.
     */
    private String startDate = "";
    private String endDate = "";
    private String country = "";
    private int version = 0;

    /**
     * Can be called more than once; each call makes a separate item, and later setter calls do not
     * change items already built.
     */
    public OpenScreenItem build() {
        return new OpenScreenItem(code, title, flag, imgUrl, action, startDate, endDate, country, version);
    }

    public OpenScreenItemBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public OpenScreenItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public OpenScreenItemBuilder setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public OpenScreenItemBuilder setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public OpenScreenItemBuilder setVersion(int version) {
        this.version = version;
        return this;
    }

    public OpenScreenItemBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    public OpenScreenItemBuilder setStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public OpenScreenItemBuilder setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public OpenScreenItemBuilder setCountry(String country) {
        this.country = country;
        return this;
    }


}
