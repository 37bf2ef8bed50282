/*
 * Envelope of a backend answer as Gson reads it: a code string and untyped data.
 */
package com.example.shareapp.bean;

/**
 * 后台返回的结果，code 为 "0" 时成功
 */
public class Result extends JsonBean {

    private String code;
    private Object data;

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
