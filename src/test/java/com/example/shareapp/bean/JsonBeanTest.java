/*
 * Passes only if JsonBean's toString writes the bean back as Gson JSON, leaving null fields out
 * and keeping the order in which App declares its fields.
 */
package com.example.shareapp.bean;

import static org.junit.Assert.assertEquals;

import com.example.shareapp.utils.GsonUtils;

import org.junit.Test;

public class JsonBeanTest {

    @Test
    public void beanPrintsItsJson() {
        String json = "{\"appName\":\"天气通\",\"url\":\"http://dl.shareapp.example/app/17.apk\"}";

        assertEquals(json, GsonUtils.stringToBean(json, App.class).toString());
    }
}
