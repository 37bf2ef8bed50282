package com.example.shareapp.bean;

import com.example.shareapp.utils.GsonUtils;

/**
 * 最简化的动态类，里面实现的是toString()方法，
 * 不想每个类都写如下代码。就提取出来一个公共类，
 * 然后需要这个功能的其它类继承它。
 * {@link GsonUtils#toJsonString(Object)}
 */
public abstract class JsonBean {

    /**
     * 打印该类
     * @return 返回类的信息
     */
    @Override
    public String toString() {
        // Prints the subclass as the JSON text that GsonUtils produces for it.
        return GsonUtils.toJsonString(this);
    }
}
