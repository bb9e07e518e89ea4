package com.zk.chameleon.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDao extends SQLiteOpenHelper {
    private static final String DB_NAME = "zk_order.db";
    private static final String TABLE = "orders";
    private static OrderDao sInstance;

    private OrderDao(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static OrderDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OrderDao(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (order_no TEXT PRIMARY KEY, out_trade_no TEXT, total_charge INTEGER,"
                + " access_token TEXT, async_callback_url TEXT, product_id TEXT, product_name TEXT, product_amount INTEGER,"
                + " product_desc TEXT, rate INTEGER, role_id TEXT, role_name TEXT, server_id TEXT, extend TEXT,"
                + " currency_code TEXT, pay_type INTEGER, union_extend TEXT, check_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void add(PayInfo payInfo) {
        ContentValues values = new ContentValues();
        values.put("order_no", payInfo.getOrder_no());
        values.put("out_trade_no", payInfo.getOut_trade_no());
        values.put("total_charge", payInfo.getTotal_charge());
        values.put("access_token", payInfo.getAccess_token());
        values.put("async_callback_url", payInfo.getAsync_callback_url());
        values.put("product_id", payInfo.getProduct_id());
        values.put("product_name", payInfo.getProduct_name());
        values.put("product_amount", payInfo.getProduct_amount());
        values.put("product_desc", payInfo.getProduct_desc());
        values.put("rate", payInfo.getRate());
        values.put("role_id", payInfo.getRole_id());
        values.put("role_name", payInfo.getRole_name());
        values.put("server_id", payInfo.getServer_id());
        values.put("extend", payInfo.getExtend());
        values.put("currency_code", payInfo.getCurrency_code());
        values.put("pay_type", payInfo.getPay_type());
        values.put("union_extend", payInfo.getUnion_extend());
        values.put("check_time", System.currentTimeMillis());
        getWritableDatabase().insert(TABLE, null, values);
        LogUtil.d("OrderDao add " + payInfo.getOrder_no());
    }

    public boolean isOrderExist(String orderNo) {
        Cursor cursor = getReadableDatabase().query(TABLE, null, "order_no = ?", new String[]{orderNo}, null, null, null);
        boolean exist = cursor.moveToFirst();
        cursor.close();
        return exist;
    }

    public List<String> findAllOrderNo() {
        List<String> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"order_no"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    /**
     * 记下本次检查的时间
     */
    public void update() {
        ContentValues values = new ContentValues();
        values.put("check_time", System.currentTimeMillis());
        getWritableDatabase().update(TABLE, values, null, null);
    }

    public List<PayInfo> findAll(List<String> orderNos) {
        List<PayInfo> list = new ArrayList<>();
        for (String orderNo : orderNos) {
            Cursor cursor = getReadableDatabase().query(TABLE, null, "order_no = ?", new String[]{orderNo}, null, null, null);
            if (cursor.moveToFirst()) {
                PayInfo payInfo = new PayInfo();
                payInfo.setOrder_no(cursor.getString(cursor.getColumnIndex("order_no")));
                payInfo.setOut_trade_no(cursor.getString(cursor.getColumnIndex("out_trade_no")));
                payInfo.setTotal_charge(cursor.getInt(cursor.getColumnIndex("total_charge")));
                payInfo.setAccess_token(cursor.getString(cursor.getColumnIndex("access_token")));
                payInfo.setAsync_callback_url(cursor.getString(cursor.getColumnIndex("async_callback_url")));
                payInfo.setProduct_id(cursor.getString(cursor.getColumnIndex("product_id")));
                payInfo.setProduct_name(cursor.getString(cursor.getColumnIndex("product_name")));
                payInfo.setProduct_amount(cursor.getInt(cursor.getColumnIndex("product_amount")));
                payInfo.setProduct_desc(cursor.getString(cursor.getColumnIndex("product_desc")));
                payInfo.setRate(cursor.getInt(cursor.getColumnIndex("rate")));
                payInfo.setRole_id(cursor.getString(cursor.getColumnIndex("role_id")));
                payInfo.setRole_name(cursor.getString(cursor.getColumnIndex("role_name")));
                payInfo.setServer_id(cursor.getString(cursor.getColumnIndex("server_id")));
                payInfo.setExtend(cursor.getString(cursor.getColumnIndex("extend")));
                payInfo.setCurrency_code(cursor.getString(cursor.getColumnIndex("currency_code")));
                payInfo.setPay_type(cursor.getInt(cursor.getColumnIndex("pay_type")));
                payInfo.setUnion_extend(cursor.getString(cursor.getColumnIndex("union_extend")));
                list.add(payInfo);
            }
            cursor.close();
        }
        return list;
    }

    public void delete(List<String> orderNos) {
        for (String orderNo : orderNos) {
            getWritableDatabase().delete(TABLE, "order_no = ?", new String[]{orderNo});
        }
    }
}
