/*
 * Widget service for televisions that adds nothing over WidgetService and passes its Context
 * straight to it.
 */
package com.fenritia.smarthome.service.impl;

import android.content.Context;

import com.fenritia.smarthome.pojo.WidgetBean;

/**
 *         有关于电视的配置信息和处理服务（服务于电视对应的控件，可扩展）。
 *
 * @param <T>
 */
public class TelevisionService<T extends WidgetBean>
        extends WidgetService<T> {

    public TelevisionService(Context context) {
        super(context);
    }

}
