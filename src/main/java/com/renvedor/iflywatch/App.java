/*
 * Sets up the app's global objects. onCreate records the single App instance and creates the
 * Tencent SDK handle. Each call to getBleHelper asks BleHelper for its helper. The greenDAO
 * session is built on first use and then reused.
 */
package com.renvedor.iflywatch;

import android.app.Application;

import com.tencent.tauth.Tencent;

import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.db.gen.DaoMaster;
import com.renvedor.iflywatch.db.gen.DaoSession;

/**
 * 应用入口: 持有全局实例和 greenDAO 会话
 */
public class App extends Application {

    public static final String DB_NAME = "iflywatch.db";

    public static Tencent mTencent;
    private static App instance;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        mTencent = Tencent.createInstance(getPackageName(), this);
    }

    public static App getInstance() {
        return instance;
    }

    public BleHelper getBleHelper() {
        return BleHelper.inistance(this);
    }

    /**
     * 第一次调用时打开数据库 iflywatch.db
     */
    public synchronized DaoSession getDaoSession() {
        // synchronized on the App, so two threads arriving here first at the same time still build
        // one session; later calls return that same object.
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
