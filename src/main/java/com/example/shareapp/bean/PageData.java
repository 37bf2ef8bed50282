/*
 * One page of results as Gson reads it: the records of this page, the current page number and the
 * page count.
 */
package com.example.shareapp.bean;

import java.util.List;

/**
 * 分页数据
 */
public class PageData extends JsonBean {

    private List<Object> records;
    private int current;
    private int pages;

    public List<Object> getRecords() {
        return records;
    }

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }
}
