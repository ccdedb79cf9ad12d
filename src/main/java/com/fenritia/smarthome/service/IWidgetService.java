/*
 * Widget service contract on top of the generic IService operations. It builds the widget list for
 * a furniture from a list of widget ids and looks widgets up by id or by tag. It sends signal
 * codes in two ways: from a clicked View plus a widget list, with one method per code kind, or
 * through sendCode, which takes a view id, the furniture and a code-type constant.
 */
package com.fenritia.smarthome.service;

import android.view.View;

import com.fenritia.smarthome.pojo.FurnitureBean;
import com.fenritia.smarthome.pojo.WidgetBean;

import java.util.List;

public interface IWidgetService<T> extends IService<T> {

    /**
     * 根据家具和控件ID列表生成所需要的控件列表。
     *
     * @param furniture
     * @param extra_data
     * @return
     */
    List<WidgetBean> addWidget(FurnitureBean furniture, List<Integer> extra_data);

    void sendDowncode(View v, List<WidgetBean> widgetlist);


    public T getWidgetById(int id);

    public void sendStudycode(View v, List<WidgetBean> widgetlist);

    public void sendCurtcode(View v, List<WidgetBean> widgetlist);

    public List<T> getListByTag(String tag);

    /**
     * 发送家具对象所拥有的控件所对应的信号
     * @param viewId 被点击的控件ID
     * @param furniture 家具对象的内容
     * @param codeType 常量类型的定义{@link com.fenritia.smarthome.service.impl.WidgetService#STUDYCODE}、
     *                 {@link com.fenritia.smarthome.service.impl.WidgetService#CURTCODE}、
     *                 {@link com.fenritia.smarthome.service.impl.WidgetService#DOWNCODE}
     */
    void sendCode(int viewId, FurnitureBean furniture, int codeType);
}
