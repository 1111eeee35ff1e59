/*
 * Loads the current user's row from the database for FemaleHealthPresenter, looking it up by the
 * id from UserManager.
 */
package com.braviza.vfitpro.ui.module.main.device.female;

import com.braviza.vfitpro.data.greendao.UserInfoDao;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.model.BaseModel;

import org.greenrobot.greendao.query.WhereCondition;

public class FemaleHealthModel extends BaseModel<FemaleHealthContract.IFemaleHealthPresenter>
        implements FemaleHealthContract.IFemaleHealthModel {

    private UserInfoDao userInfoDao = daoSession.getUserInfoDao();

    FemaleHealthModel(FemaleHealthContract.IFemaleHealthPresenter presenter) {
        super(presenter);
    }

    public UserInfo getUserInfo() {
        // The session is cleared first so the query reads the stored row instead of a cached
        // entity; null comes back when no row matches.
        daoSession.clear();
        WhereCondition where = UserInfoDao.Properties.UserId.eq(UserManager.getInstance().getUserId());
        return userInfoDao.queryBuilder()
                .where(where)
                .unique();
    }
}
