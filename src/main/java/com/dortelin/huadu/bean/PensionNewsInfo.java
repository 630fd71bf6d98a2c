/*
 * Holds one article, service or stay entry: its text, two times, three picture fields, a price and
 * a phone number, all read-only.
 */
package com.dortelin.huadu.bean;

/**
 * 养老模块资讯/服务/旅居条目
 */
public class PensionNewsInfo {
    private String id;
    private String title;
    private String content;
    private String createtime;
    private String publishtime;
    /**
     * titlepic, listpic and detailpic are separate strings, and choosing one for a screen is left
     * to the caller.
     */
    private String titlepic;
    private String listpic;
    private String detailpic;
    /**
     * Price is a float while the other fields are strings, so a value that was never set reads as
     * 0 rather than null.
     */
    private float price;
    private String phone;
    private String f2;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public String getListpic() {
        return listpic;
    }

    public String getDetailpic() {
        return detailpic;
    }

    public float getPrice() {
        return price;
    }

    public String getPhone() {
        return phone;
    }

    public String getF2() {
        return f2;
    }
}
