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

/**
 * Holds three DAOs because deleting a furniture also clears its widgets and their pattern links.
 */
public class FurnitureService<T extends FurnitureBean> extends BaseService<T> implements IFurnitureService<T> {
    IFurnitureDao<T> furnitureDao;
    IWidgetDao<WidgetBean> widgetDao;
    IMiddleDao<MiddleBean> imiddledao;
    List<WidgetBean> wighets;
    List<MiddleBean> middles;
    List<FurnitureBean> fun;

    public FurnitureService(Context context) {
        super(context);
        furnitureDao = new FurnitureDao<>(context);
        setDao(furnitureDao);
        widgetDao = new WidgetDao<>(context);
        imiddledao = new MiddleDao<>(context);
    }

    /**
     * Order matters: widget ids must be read before the widgets are deleted, or their association
     * rows could no longer be found and would be left behind.
     */
    @Override
    public void delete(T sInstance) {
        wighets = widgetDao.getListByFatherId(sInstance.getId());
        // Each widget's association rows are cleared first, with the widget id as father id.
        for (int j = 0; j < wighets.size(); j++) {
            imiddledao.deleteByFatherId(wighets.get(j).getId());
        }
        // Then the widgets themselves, then the furniture row.
        widgetDao.deleteByFatherId(sInstance.getId());
        super.delete(sInstance);
    }

    @Override
    public List<WidgetBean> getChildrenById(int id) {
        return widgetDao.getListByFatherId(id);
    }

    /**
     * One entry per association row, with no de-duplication; a furniture with three widgets in the
     * pattern appears three times.
     */
    @Override
    public List<T> getFurnitureListById(int patternid) {
        List<FurnitureBean> furn = new ArrayList<>();
        middles = imiddledao.getpatternById(patternid);
        for (int i = 0; i < middles.size(); i++) {
            // Each association row's widget id gives the widget, and that widget's furniture id
            // gives the furniture.
            FurnitureBean room = furnitureDao.getAllById(widgetDao.getWidgetById(middles.get(i).getWidgetid()).getFurnitureId());
            furn.add(room);
        }
        // The double cast changes only the declared element type; the elements are still plain
        // FurnitureBean objects.
        return (List<T>) (List) furn;
    }

    @Override
    public T getAllById(int id) {
        return (T) furnitureDao.getAllById(id);
    }

}
