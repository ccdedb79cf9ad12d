/*
 * Furniture service whose delete cascades. For the furniture's widgets it removes their pattern
 * association rows first, then the widgets, then the furniture itself. It also finds the furniture
 * a pattern touches by walking from association rows to widgets to furniture. The widget and
 * middle daos sit beside the furniture dao, which is the one handed to the base class.
 */
package com.fenritia.smarthome.service.impl;

import android.content.Context;

import com.fenritia.smarthome.dao.IFurnitureDao;
import com.fenritia.smarthome.dao.IMiddleDao;
import com.fenritia.smarthome.dao.IWidgetDao;
import com.fenritia.smarthome.dao.impl.FurnitureDao;
import com.fenritia.smarthome.dao.impl.MiddleDao;
import com.fenritia.smarthome.dao.impl.WidgetDao;
import com.fenritia.smarthome.pojo.FurnitureBean;
import com.fenritia.smarthome.pojo.MiddleBean;
import com.fenritia.smarthome.pojo.WidgetBean;
import com.fenritia.smarthome.service.IFurnitureService;

import java.util.ArrayList;
import java.util.List;

public class FurnitureService<T extends FurnitureBean> extends BaseService<T> implements IFurnitureService<T> {
    IFurnitureDao<T> furnitureDao;
    IWidgetDao<WidgetBean> widgetDao;
    IMiddleDao<MiddleBean> middleDao;
    /**
     * The widgets and middles fields are overwritten by each delete or getFurnitureListById call
     * and are not kept as state between calls.
     */
    List<WidgetBean> widgets;
    List<MiddleBean> middles;
    List<FurnitureBean> fun;

    public FurnitureService(Context context) {
        super(context);
        furnitureDao = new FurnitureDao<>(context);
        setDao(furnitureDao);
        widgetDao = new WidgetDao<>(context);
        middleDao = new MiddleDao<>(context);
    }

    @Override
    public void delete(T furniture) {
        widgets = widgetDao.getListByFatherId(furniture.getId());
        for (int j = 0; j < widgets.size(); j++) {
            // Association rows go before the widgets, because they are found by widget id, and
            // those ids can no longer be listed once the widgets are deleted.
            middleDao.deleteByFatherId(widgets.get(j).getId());
        }
        widgetDao.deleteByFatherId(furniture.getId());
        super.delete(furniture);
    }

    @Override
    public List<WidgetBean> getChildrenById(int id) {
        return widgetDao.getListByFatherId(id);
    }

    @Override
    public List<T> getFurnitureListById(int patternid) {
        List<FurnitureBean> furnitures = new ArrayList<>();
        middles = middleDao.getpatternById(patternid);
        for (int i = 0; i < middles.size(); i++) {
            // Each association row's widget id gives the widget, and that widget's furniture id
            // gives the furniture.
            FurnitureBean furniture = furnitureDao.getAllById(widgetDao.getWidgetById(middles.get(i).getWidgetid()).getFurnitureId());
            furnitures.add(furniture);
        }
        // One furniture is added per association row with no duplicate check. For example, rows
        // for widgets 4 and 5, both on furniture 2, give furniture 2 twice.
        return (List<T>) (List) furnitures;
    }

    @Override
    public T getAllById(int id) {
        return furnitureDao.getAllById(id);
    }

}
