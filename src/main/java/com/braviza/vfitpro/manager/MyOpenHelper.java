/*
 * Opens the app's greenDAO database and, when the stored schema version differs from the current
 * one, passes seven DAO classes to MigrationHelper so their tables are migrated.
 */
package com.braviza.vfitpro.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.data.greendao.AlarmInfoDao;
import com.braviza.vfitpro.data.greendao.DaoMaster;
import com.braviza.vfitpro.data.greendao.DialInfoDao;
import com.braviza.vfitpro.data.greendao.EcgInfoDao;
import com.braviza.vfitpro.data.greendao.PrivateBloodPressureDao;
import com.braviza.vfitpro.data.greendao.PrivateBloodSugarDao;
import com.braviza.vfitpro.data.greendao.SportModeInfoDao;
import com.braviza.vfitpro.data.greendao.UnitSettingDao;

import org.greenrobot.greendao.database.Database;

public class MyOpenHelper extends DaoMaster.OpenHelper {
    /**
     * Package-private, so only code in this package can create the helper.
     */
    MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    // 每次更换升级版本后执行
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Logger.d("onUpgrade:" + oldVersion + "---" + newVersion);
        // Only these seven DAO classes are given to the migration, so tables of any other DAO are
        // not migrated by this call.
        MigrationHelper.getInstance().migrate(db, DialInfoDao.class, SportModeInfoDao.class, AlarmInfoDao.class,
                EcgInfoDao.class, UnitSettingDao.class, PrivateBloodPressureDao.class, PrivateBloodSugarDao.class);
    }
}
