/*
 * Creates, deletes and looks up widgets, each pairing a button view id (widgetid) with a numeric
 * down code, and sends those codes. addWidget gives a furniture item's buttons consecutive codes
 * above the largest stored one and saves them. The send methods compare a view id with each
 * widget's widgetid and pass the down code of every match to socketMessage, inherited from
 * BaseService, as a study, curt or down code. delete removes the widget's pattern links through
 * middleDao before it removes the widget row.
 */
package com.fenritia.smarthome.service.impl;

import android.content.Context;
import android.view.View;

import com.fenritia.smarthome.dao.IMiddleDao;
import com.fenritia.smarthome.dao.IWidgetDao;
import com.fenritia.smarthome.dao.impl.MiddleDao;
import com.fenritia.smarthome.dao.impl.WidgetDao;
import com.fenritia.smarthome.pojo.FurnitureBean;
import com.fenritia.smarthome.pojo.MiddleBean;
import com.fenritia.smarthome.pojo.WidgetBean;
import com.fenritia.smarthome.service.IWidgetService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Widget codes must stay unique; addWidget numbers new widgets upward from the largest stored
 * code.
 */
public class WidgetService<T extends WidgetBean> extends BaseService<T> implements IWidgetService<T> {
    IWidgetDao<T> widgetDao;
    /**
     * These constants are the codeType values accepted by sendCode.
     */
    public static final int STUDYCODE = 1;
    public static final int CURTCODE = 2;
    public static final int DOWNCODE = 3;
    /**
     * Used only by delete, to remove the MiddleBean rows that point at a widget.
     */
    IMiddleDao<MiddleBean> middleDao;

    public WidgetService(Context context) {
        super(context);
        widgetDao = new WidgetDao<>(context);
        setDao(widgetDao);
        middleDao = new MiddleDao<>(context);
    }

    /**
     * Pattern links are removed before the widget, with the widget id as their father id.
     */
    @Override
    public void delete(T widget) {
        middleDao.deleteByFatherId(widget.getId());
        super.delete(widget);
    }

    /**
     * 通过控件的个数自动生成下发代码，并存储到数据库。
     *
     * @param furniture
     * @param buttonlist
     * @return
     */
    @Override
    public List<WidgetBean> addWidget(FurnitureBean furniture, List<Integer> buttonlist) {
        List<WidgetBean> widgetlist = new ArrayList<>();
        // A zero from the DAO is treated as a table that holds no codes yet.
        long maxdowncode = widgetDao.getMaxDownCode();
        //这种情况是数据库内还未存储downcode，当刚开始添加或者对数据库进行清空操作的时候适用。
        if (0 == maxdowncode) {
            // The base then comes from the clock and lies between 1 and 29999.
            maxdowncode = getMaxdowncode();
        }
        // Codes run consecutively from the base, in list order: a base of 500 and three buttons
        // give 501, 502 and 503.
        for (int i = 0; i < buttonlist.size(); i++) {
            WidgetBean widget = new WidgetBean();
            widget.setDowncode(maxdowncode + i + 1);
            widget.setFurnitureId(furniture.getId());
            widget.setTag(furniture.getTag());
            // The button's view id is stored so that the send methods can match it against a
            // clicked view's id.
            widget.setWidgetid(buttonlist.get(i));
            // The raw cast lets a plain WidgetBean be stored through a DAO typed to T.
            int id = ((IWidgetDao) widgetDao).add(widget);
            // The generated row id is kept so callers can update or delete these objects later.
            widget.setId(id);
            widgetlist.add(widget);
        }

        return widgetlist;
    }

    @Override
    public void sendDowncode(View v, List<WidgetBean> widgetlist) {
        // Every widget whose widgetid equals the view's id is sent, not just the first.
        for (int j = 0; j < widgetlist.size(); j++) {
            if (v.getId() == (widgetlist.get(j).getWidgetid()))
                socketMessage.sendDownCode(widgetlist.get(j).getDowncode());
        }
    }

    @Override
    public List<T> getChildrenById(int id) {
        // Always returns null, whatever the id.
        return null;
    }

    /**
     * The current time in milliseconds modulo 30000 gives 0 to 29999. For example, a time ending
     * in 45000 gives 15000. A result of 0 calls again until the value is at least 1.
     */
    private long getMaxdowncode() {
        Date dt = new Date();//当前系统时间
        long time = dt.getTime();
        System.out.println("time:" + time);
        long maxdowncode = time % 30000;
        if (maxdowncode < 1 || maxdowncode > 60000) {
            maxdowncode = getMaxdowncode();
        }
        return maxdowncode;
    }


    @Override
    public T getWidgetById(int id) {
        // Passes straight to the DAO.
        return widgetDao.getWidgetById(id);
    }

    @Override
    public void sendStudycode(View v, List<WidgetBean> widgetlist) {
        // Same matching as sendDowncode, but each match is sent as a study code.
        for (int j = 0; j < widgetlist.size(); j++) {
            if (v.getId() == (widgetlist.get(j).getWidgetid()))
                socketMessage.sendStudyCode(widgetlist.get(j).getDowncode());
        }
    }

    @Override
    public void sendCurtcode(View v, List<WidgetBean> widgetlist) {
        // Same matching as sendDowncode, but each match is sent as a curt code.
        for (int j = 0; j < widgetlist.size(); j++) {
            if (v.getId() == (widgetlist.get(j).getWidgetid()))
                socketMessage.sendCurtCode(widgetlist.get(j).getDowncode());
        }
    }

    @Override
    public List<T> getListByTag(String tag) {
        // Delegates to the DAO's lookup by tag.
        return widgetDao.getListByTag(tag);
    }

    /**
     * The widget list is reloaded from the database by furniture id on every call. Every widget
     * whose widget id matches viewId is sent.
     */
    @Override
    public void sendCode(int viewId, FurnitureBean furniture, int codeType) {
        // The DAO's list is cast through a raw List so that a list of T can be read as WidgetBean.
        List<WidgetBean> widgetlist = (List<WidgetBean>) (List) widgetDao.getListByFatherId(furniture.getId());

        for (int j = 0; j < widgetlist.size(); j++) {
            if (viewId == (widgetlist.get(j).getWidgetid())) {
                // Any codeType other than STUDYCODE, CURTCODE and DOWNCODE sends nothing.
                switch (codeType) {
                    case STUDYCODE:
                        socketMessage.sendStudyCode(widgetlist.get(j).getDowncode());
                        break;
                    case CURTCODE:
                        socketMessage.sendCurtCode(widgetlist.get(j).getDowncode());
                        break;
                    case DOWNCODE:
                        socketMessage.sendDownCode(widgetlist.get(j).getDowncode());
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
