/*
 * Gives one lazily created shared instance for reading the TxLocation table. Top-level entries are
 * rows whose fid is 0, children are found by their parent's fid, and single entries by lid.
 * initData fills the table once from the bundled location.sql asset, executing each line as its
 * own statement inside one transaction.
 */
package com.ai.qibo.dao;

import android.app.Activity;
import android.content.Context;

import com.ai.qibo.dao.domain.TxLocationDo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class LocationDao extends BaseDao {
    private static LocationDao locationDao = null;

    /**
     * The first caller's Activity is the context handed to BaseDao; arguments from later calls are
     * ignored.
     */
    public static LocationDao getInstance(Activity context) {
        if (locationDao == null) {
            locationDao = new LocationDao(context);
        }
        return locationDao;
    }


    public LocationDao(Context context) {
        super(context);
    }

    public List<TxLocationDo> getProvinces(){
        List<TxLocationDo> provinces=db.findForList(TxLocationDo.class,"fid=0",new String[]{});
        return provinces;
    }

    /**
     * A null fid throws NullPointerException at toString before any query runs.
     */
    public List<TxLocationDo> getLocationsByFid(Integer fid) {
        List<TxLocationDo> provinces=db.findForList(TxLocationDo.class,"fid=?",new String[]{fid.toString()});
        return provinces;
    }

    public TxLocationDo getLocation(Integer lid){
        TxLocationDo location=db.findForObject(TxLocationDo.class,"lid=?",new String[]{lid.toString()});
        return location;
    }
    public void initData(Activity context) {
        // Finding the row with lid 4078 counts as proof that the asset was already loaded; without
        // it, the whole file is replayed.
        if(this.getLocation(4078)==null){
            InputStream is = null;
            try {
                System.currentTimeMillis();
                is = context.getResources().getAssets().open("location.sql");
                // Each line must be one complete SQL statement, since every line goes to execSQL
                // alone.
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(is));
                String line = null;
                db.getOriginDb().beginTransaction();// 手动设置开始事务
                while ((line = br.readLine()) != null) {
                    db.getOriginDb().execSQL(line);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Commits even after an IOException while reading, so the lines executed before
                // the failure stay in the table.
                db.getOriginDb().setTransactionSuccessful();
                db.getOriginDb().endTransaction();// 完成事务
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }



}
