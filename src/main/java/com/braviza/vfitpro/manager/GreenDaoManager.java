/*
 * Opens the app's greenDAO database file HaiFit.db once and hands out one shared DaoSession. The
 * static init stores the context, and the first getInstance call builds the singleton. Its
 * constructor opens a writable database through MyOpenHelper, so init must come before that first
 * call.
 */
package com.braviza.vfitpro.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.braviza.vfitpro.data.greendao.DaoMaster;
import com.braviza.vfitpro.data.greendao.DaoSession;

import java.lang.ref.WeakReference;

public class GreenDaoManager {
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * Static so init can store it before the instance exists, since the constructor already needs
     * it.
     */
    private static WeakReference<Context> mContext;
    private static final String DB_NAME = "HaiFit.db";

    public Context getContext(){
        if (mContext == null || mContext.get() == null){
            throw new NullPointerException("context is null");
        }
        return mContext.get();
    }

    public static void init(Context context){
        mContext = new WeakReference<>(context);
    }

    public static GreenDaoManager getInstance(){
        return  LazyHolder.INSTANCE;
    }

    private GreenDaoManager(){
        getDaoMaster();
        getDaoSession();
    }

    private DaoMaster getDaoMaster(){
        // Checked again inside the lock so two threads cannot both open the helper and create two
        // DaoMaster objects.
        if (daoMaster == null){
            synchronized (GreenDaoManager.class){
                if (daoMaster == null){
                    MyOpenHelper helper = new MyOpenHelper(getContext() , DB_NAME , null);
                    SQLiteDatabase database = helper.getWritableDatabase();
                    daoMaster = new DaoMaster(database);
                }
            }
        }
        return daoMaster;
    }

    public DaoSession getDaoSession(){
        if (daoSession == null){
            synchronized (GreenDaoManager.class){
                // Created once and then reused, so DeviceManager and other callers share one
                // session.
                daoSession = getDaoMaster().newSession();
            }
        }
        return daoSession;
    }


    /**
     * Holder class delays opening the database until the first getInstance call.
     */
    private static class LazyHolder{
        private static final GreenDaoManager INSTANCE = new GreenDaoManager();
    }
}
