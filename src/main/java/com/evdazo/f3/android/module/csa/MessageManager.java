/*
 * Stores and reads chat messages in the per-account tables that CsaDatabase.createNewsTable
 * creates, each named from TABLE_NAME, "690590", the appid and the owner msisdn. Every public
 * method opens its own DataBaseHelper, holds the shared dbLock for the whole operation and closes
 * the helper in finally, so calls from different threads through this class run one at a time.
 * getCV turns a ChatMsgItem into column values on the way in, and getChatMsgItemByCursor turns a
 * row back into an item on the way out, with the same 0/1 encoding for message direction. Errors
 * are printed and turned into a default return value instead of being thrown, for example "0" from
 * getMaxId or an empty list from getMessageListFromDB when the table does not exist.
 */
package com.evdazo.f3.android.module.csa;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdazo.f3.android.module.csa.CsaDatabase.CSA_MESSAGE_TABLE;
import com.evdazo.f3.android.util.DataBaseHelper;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageManager
{

    /**
     * A string literal is interned, so any code in the process that synchronizes on the same
     * literal "dblock" shares this lock with every method here.
     */
    private static Object dbLock = "dblock";

    public static boolean saveMessageToDB(Context context, List<ChatMsgItem> list, int appid,
            String ownmsisdn)
    {
        // Null or empty input counts as success without opening the database.
        if (null == list || list.size() == 0)
        {
            return true;
        }

        boolean isSucc = false;
        DataBaseHelper dbHelper = null;
        SQLiteDatabase db = null;

        synchronized (dbLock)
        {
            try
            {
                dbHelper = new DataBaseHelper(context);
                db = dbHelper.getWritableDatabase();
                // All inserts commit together: an exception skips setTransactionSuccessful, so
                // endTransaction in finally rolls the whole batch back and false is returned.
                db.beginTransaction();
                for (ChatMsgItem item : list)
                {
                    ContentValues cv = getCV(item);
                    // SQLiteDatabase.insert reports a failed row, such as a message id already in
                    // the table, by returning -1 rather than throwing, so that row is skipped and
                    // the rest of the batch still commits with true.
                    db.insert(CSA_MESSAGE_TABLE.TABLE_NAME + "_" + "690590" + "_" + appid
                            + "_" + ownmsisdn, null, cv);
                }
                db.setTransactionSuccessful();
                isSucc = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (db != null)
                {
                    // endTransaction comes before close so the transaction is committed or rolled
                    // back before the connection goes away.
                    db.endTransaction();
                    db.close();
                }
                if (dbHelper != null)
                {
                    dbHelper.close();
                }
            }

            return isSucc;
        }
    }

    public static String getMaxId(Context context, int appid, int fromCId, String ownerMsisdn)
    {
        String maxId = "0";
        DataBaseHelper dbHelper = null;
        Cursor cursor = null;

        synchronized (dbLock)
        {
            try
            {
                dbHelper = new DataBaseHelper(context);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Ordering by _id, the local row number, makes the first row the one inserted last
                // for this cs id; its _id is returned as text, or "0" when there is no such row.
                String sql = "select * from " + CSA_MESSAGE_TABLE.TABLE_NAME + "_" + "690590"
                        + "_" + appid + "_" + ownerMsisdn + " where " + CSA_MESSAGE_TABLE.CSA_CS_ID
                        + "=? order by " + CSA_MESSAGE_TABLE._ID + " desc";
                // fromCId is bound as text; the INTEGER affinity of csa_cs_id makes SQLite compare
                // "5" equal to a stored 5.
                cursor = db.rawQuery(sql, new String[] { String.valueOf(fromCId) });
                if (cursor.moveToFirst())
                {
                    maxId = cursor.getString(cursor
                            .getColumnIndex(CSA_MESSAGE_TABLE._ID));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                if (dbHelper != null)
                {
                    dbHelper.close();
                }
            }

            return maxId;
        }
    }

    public static int getMaxMsgId(Context context, int appid, int fromCId, String ownerMsisdn)
    {
        int maxId = 0;
        DataBaseHelper dbHelper = null;
        Cursor cursor = null;

        synchronized (dbLock)
        {
            try
            {
                dbHelper = new DataBaseHelper(context);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Unlike getMaxId this orders by csa_msg_id, so it gives the highest message id
                // for this cs id, or 0 when none exist.
                String sql = "select * from " + CSA_MESSAGE_TABLE.TABLE_NAME + "_" + "690590"
                        + "_" + appid + "_" + ownerMsisdn + " where " + CSA_MESSAGE_TABLE.CSA_CS_ID
                        + "=? order by " + CSA_MESSAGE_TABLE.CSA_MESSAGE_ID + " desc";
                cursor = db.rawQuery(sql, new String[] { String.valueOf(fromCId) });
                if (cursor.moveToFirst())
                {
                    maxId = cursor.getInt(cursor
                            .getColumnIndex(CSA_MESSAGE_TABLE.CSA_MESSAGE_ID));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                if (dbHelper != null)
                {
                    dbHelper.close();
                }
            }

            return maxId;
        }
    }

    public static String getMinId(Context context, int appid, int fromCId, String ownerMsisdn)
    {
        String minId = "";
        DataBaseHelper dbHelper = null;
        Cursor cursor = null;

        synchronized (dbLock)
        {
            try
            {
                dbHelper = new DataBaseHelper(context);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Ascending order makes the first row the lowest message id; it is returned as
                // text, and an empty string, not "0", means no row.
                String sql = "select * from " + CSA_MESSAGE_TABLE.TABLE_NAME + "_" + "690590"
                        + "_" + appid + "_" + ownerMsisdn + " where " + CSA_MESSAGE_TABLE.CSA_CS_ID
                        + "=? order by " + CSA_MESSAGE_TABLE.CSA_MESSAGE_ID + " asc";
                cursor = db.rawQuery(sql, new String[] { String.valueOf(fromCId) });
                if (cursor.moveToFirst())
                {
                    minId = cursor.getString(cursor
                            .getColumnIndex(CSA_MESSAGE_TABLE.CSA_MESSAGE_ID));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                if (dbHelper != null)
                {
                    dbHelper.close();
                }
            }

            return minId;
        }
    }

    public static List<ChatMsgItem> getMessageListFromDB(Context context, int appid,
            int currentCSId, int sinceId, int count, boolean bMore, String ownerMsisdn)
    {
        List<ChatMsgItem> messageList = new ArrayList<ChatMsgItem>();
        DataBaseHelper dbHelper = null;
        Cursor cursor = null;

        synchronized (dbLock)
        {
            try
            {
                dbHelper = new DataBaseHelper(context);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                String sql = "select * from " + CSA_MESSAGE_TABLE.TABLE_NAME + "_" + "690590"
                        + "_" + appid + "_" + ownerMsisdn + " where "
                        + CSA_MESSAGE_TABLE.CSA_CS_ID + " = " + currentCSId;
                // bMore uses a strict bound so the row with sinceId is left out; otherwise it is
                // included. Example: with message ids 1 to 100 stored, sinceId 50 and count 20,
                // bMore selects 49 down to 30, while false selects 50 down to 31.
                if (bMore)
                {
                    sql += " and " + CSA_MESSAGE_TABLE.CSA_MESSAGE_ID + " < " + sinceId;
                }
                else
                {
                    sql += " and " + CSA_MESSAGE_TABLE.CSA_MESSAGE_ID + " <= " + sinceId;
                }
                // Descending order with Limit keeps only the count highest message ids at or below
                // the bound.
                sql += " Order by " + CSA_MESSAGE_TABLE.CSA_MESSAGE_ID + " desc  Limit " + count
                        + " Offset 0";

                cursor = db.rawQuery(sql, null);
                LogManager.d("GG", "本地存储条数：" + cursor.getCount());
                // Walking from the last row to the first reverses the descending result, so the
                // list comes out in ascending message id order: for the 49 to 30 example the list
                // starts at 30 and ends at 49.
                if (cursor.moveToLast())
                {
                    while (!cursor.isBeforeFirst())
                    {
                        messageList.add(getChatMsgItemByCursor(cursor));
                        cursor.moveToPrevious();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                if (dbHelper != null)
                {
                    dbHelper.close();
                }
            }

            return messageList;
        }
    }

    public static boolean deletemsgFromDBByMsgId(Context context, String id, int appid,
            String ownmsisdn)
    {
        boolean isSucc = false;
        DataBaseHelper dbHelper = null;

        synchronized (dbLock)
        {
            try
            {
                dbHelper = new DataBaseHelper(context);
                // The id is parsed with StringUtil.convertToInt using 0 as the fallback; true is
                // returned whenever the call does not throw, whether or not a row matched.
                dbHelper.delete(CSA_MESSAGE_TABLE.TABLE_NAME + "_" + "690590" + "_" + appid
                        + "_" + ownmsisdn, StringUtil.convertToInt(id, 0));
                isSucc = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (dbHelper != null)
                {
                    dbHelper.close();
                }
            }

            return isSucc;
        }
    }

    public static boolean updateMsgIdAndConIdByGuid(Context context, int appid, int msgId,
            String guid, int status, String ownerMsisdn)
    {
        boolean isSucc = false;
        DataBaseHelper dbHelper = null;

        synchronized (dbLock)
        {
            try
            {
                dbHelper = new DataBaseHelper(context);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Finds the row whose csa_msg_id holds the guid, then overwrites that id with
                // msgId and the send status with status. True is returned even when no row
                // matched, since execSQL gives no row count.
                String sql = "update " + CSA_MESSAGE_TABLE.TABLE_NAME + "_" + "690590" + "_"
                        + appid + "_" + ownerMsisdn + " set " + CSA_MESSAGE_TABLE.CSA_MESSAGE_ID
                        + " = ?," + CSA_MESSAGE_TABLE.CSA_SEND_STATUS + " = ? where "
                        + CSA_MESSAGE_TABLE.CSA_MESSAGE_ID + " = ?";
                db.execSQL(sql, new Object[] { String.valueOf(msgId), status, String.valueOf(guid) });

                isSucc = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (dbHelper != null)
                {
                    dbHelper.close();
                }
            }

            return isSucc;
        }
    }

    private static ChatMsgItem getChatMsgItemByCursor(Cursor cursor)
    {
        ChatMsgItem item = null;
        if (cursor != null)
        {
            try
            {
                item = new ChatMsgItem();
                // Columns are looked up by name, so their order in the table does not matter. If a
                // read throws part way, the item keeps the fields set so far and is still
                // returned.
                if (cursor.getInt(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_ISCOME_MSG)) == 0)
                {
                    item.setComMeg(true);
                }
                else
                {
                    item.setComMeg(false);
                }
                item.setConId(cursor.getInt(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_CON_ID)));
                item.setCsId(cursor.getInt(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_CS_ID)));
                item.setMsgId(cursor.getInt(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_MESSAGE_ID)));
                item.setMsgStr(cursor.getString(cursor
                        .getColumnIndex(CSA_MESSAGE_TABLE.CSA_MESSAGE_CONTENT)));
                item.setMsgType(cursor.getInt(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_MESSAGE_TYPE)));
                item.setName(cursor.getString(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_SEND_NAME)));
                item.setAddTime(cursor.getString(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_ADD_TIME)));
                item.setStatus(cursor.getInt(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_SEND_STATUS)));
                // _id is read as text, the same form getMaxId returns it in.
                item.setId(cursor.getString(cursor.getColumnIndex(CSA_MESSAGE_TABLE._ID)));
                item.setImgurl(cursor.getString(cursor.getColumnIndex(CSA_MESSAGE_TABLE.CSA_IMG_URL)));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return item;
    }

    private static ContentValues getCV(ChatMsgItem item)
    {
        ContentValues values = new ContentValues();
        // Each optional field is left out when its getter gives the empty string, so its column
        // stays NULL. For the numeric fields, text that is not a number makes Integer.valueOf
        // throw, which saveMessageToDB catches, rolling back the whole batch.
        if (!"".equals(item.getMsgId()))
        {
            values.put(CSA_MESSAGE_TABLE.CSA_MESSAGE_ID, Integer.valueOf(item.getMsgId()));
        }
        if (!"".equals(item.getAddTime()))
        {
            values.put(CSA_MESSAGE_TABLE.CSA_ADD_TIME, item.getAddTime());
        }
        if (!"".equals(item.getCsId()))
        {
            values.put(CSA_MESSAGE_TABLE.CSA_CS_ID, Integer.valueOf(item.getCsId()));
        }
        if (!"".equals(item.getConId()))
        {
            values.put(CSA_MESSAGE_TABLE.CSA_CON_ID, Integer.valueOf(item.getConId()));
        }
        if (!"".equals(item.getMsgStr()))
        {
            values.put(CSA_MESSAGE_TABLE.CSA_MESSAGE_CONTENT, item.getMsgStr());
        }
        if (!"".equals(item.getMsgType()))
        {
            values.put(CSA_MESSAGE_TABLE.CSA_MESSAGE_TYPE, Integer.valueOf(item.getMsgType()));
        }

        // Incoming messages are stored as 0 and outgoing ones as 1, as getChatMsgItemByCursor
        // reads them.
        if (item.isComMeg())
        {
            values.put(CSA_MESSAGE_TABLE.CSA_ISCOME_MSG, 0);
        }
        else
        {
            values.put(CSA_MESSAGE_TABLE.CSA_ISCOME_MSG, 1);
        }
        if (!"".equals(item.getName()))
        {
            values.put(CSA_MESSAGE_TABLE.CSA_SEND_NAME, item.getName());
        }
        // 图片路径
        if (!"".equals(item.getImgurl()))
        {
            values.put(CSA_MESSAGE_TABLE.CSA_IMG_URL, item.getImgurl());
        }
        // Status is always written; _id is never put, so SQLite assigns the next row number.
        values.put(CSA_MESSAGE_TABLE.CSA_SEND_STATUS, item.getStatus());

        return values;
    }
}
