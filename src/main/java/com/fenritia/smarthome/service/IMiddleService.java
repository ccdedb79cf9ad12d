package com.fenritia.smarthome.service;

import java.util.List;

/**
 * 中间表服务类：保存控件与模式的关联关系。
 *
 * @param <T>
 */
public  interface IMiddleService<T> extends IService<T> {

    /**
     * The id is a pattern id; returns every association row stored for that pattern.
     */
    public List<T> getpatternById(int id) ;

    /**
     * Narrows to the association rows that match both the widget and the pattern.
     */
    public List<T> getpatternByWidget(int widgetId,int patternId) ;

    /**
     * Removes only rows matching both ids, so the same father's links to other patterns stay.
     */
    public void deleteByFatherIdAndPatternId(int fatherId,int patternId) ;
}
