/*
 * Creates and upgrades the per-account SQLite message tables that MessageManager reads and writes.
 * createNewsTable builds a table whose name joins CSA_MESSAGE_TABLE.TABLE_NAME, the fixed "690590"
 * segment, the appid and the msisdn. It then uses checkColumnExists to add csa_img_url when the
 * table's stored definition lacks it. CSA_MESSAGE_TABLE holds the table and column names that both
 * classes use, so changing one constant changes the schema and every query together.
 */
package com.evdazo.f3.android.module.csa;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.evdazo.f3.android.util.LogManager;

public class CsaDatabase
{
    public CsaDatabase()
    {

    }

    /**
     * Builds the message table for one appid and msisdn if it is not there yet, then makes sure
     * it has the csa_img_url column. The db passed in is closed before returning.
     */
    public static void createNewsTable(int appid, String msisdn, SQLiteDatabase db,
            boolean isUpdateTable)
    {
        // Must match the name MessageManager builds for every query. Example: appid 7 and msisdn
        // "abc" give csa1_message_table_690590_7_abc.
        String tName = CSA_MESSAGE_TABLE.TABLE_NAME + "_" + "690590" + "_" + appid + "_"
                + msisdn;
        // IF NOT EXISTS makes a repeat call leave an existing table and its rows as they are; only
        // the column check below can still change it.
        String msgTable = "CREATE TABLE  IF NOT EXISTS " + tName
                + " (_id INTEGER PRIMARY KEY ,"
                + CSA_MESSAGE_TABLE.CSA_MESSAGE_ID
                + " INTEGER UNIQUE, "
                + CSA_MESSAGE_TABLE.CSA_CON_ID
                + " INTEGER, "
                + CSA_MESSAGE_TABLE.CSA_ISCOME_MSG
                + " INTEGER, "
                + CSA_MESSAGE_TABLE.CSA_CS_ID
                + " INTEGER, "
                + CSA_MESSAGE_TABLE.CSA_SEND_NAME
                + " TEXT, "
                + CSA_MESSAGE_TABLE.CSA_ADD_TIME
                + " TEXT, "
                + CSA_MESSAGE_TABLE.CSA_MESSAGE_TYPE
                + " INTEGER, "
                + CSA_MESSAGE_TABLE.CSA_SEND_STATUS
                + " INTEGER, " + CSA_MESSAGE_TABLE.CSA_MESSAGE_CONTENT + " TEXT );";
        db.execSQL(msgTable);

        try
        {
            // This runs on every call because CREATE TABLE IF NOT EXISTS never alters a table that
            // already exists, so a table lacking csa_img_url only gains it here. A failure in this
            // step is printed and skipped, and the db is still closed below.
            if (!checkColumnExists(db, tName, CSA_MESSAGE_TABLE.CSA_IMG_URL))
            {
                String addImgUrlColumn = "ALTER TABLE " + tName + " ADD COLUMN "
                        + CSA_MESSAGE_TABLE.CSA_IMG_URL + " TEXT; ";
                db.execSQL(addImgUrlColumn);
                LogManager.d("csa: add column " + CSA_MESSAGE_TABLE.CSA_IMG_URL);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        db.close();
    }

    private static boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName)
    {
        boolean result = false;
        Cursor cursor = null;

        try
        {
            // sqlite_master keeps each table's CREATE text, and SQLite rewrites that text on ALTER
            // TABLE ADD COLUMN, so a LIKE match on it tells whether the column is present. The
            // match is a case-insensitive substring test: any text in the definition containing
            // the name counts. Example: "%csa_img_url%" matches once the ADD COLUMN in
            // createNewsTable has run.
            String sql = "select * from sqlite_master where name = ? and sql like ?";
            cursor = db.rawQuery(sql, new String[] { tableName, "%" + columnName + "%" });
            // A found row means the definition mentions the column; no row gives false.
            result = null != cursor && cursor.moveToFirst();
        }
        catch (Exception e)
        {
            // the column is treated as missing
        }
        finally
        {
            if (null != cursor && !cursor.isClosed())
            {
                cursor.close();
            }
        }

        return result;
    }

    public static final class CSA_MESSAGE_TABLE implements BaseColumns
    {
        public static final String TABLE_NAME = "csa1_message_table";
        public static final String DEFAULT_SORT_ORDER = "_id DESC";
        public static final String CSA_MESSAGE_TYPE = "csa_msg_type";
        public static final String CSA_MESSAGE_ID = "csa_msg_id";
        public static final String CSA_CON_ID = "csa_con_id";
        public static final String CSA_MESSAGE_CONTENT = "csa_msg_content";
        public static final String CSA_CS_ID = "csa_cs_id";
        public static final String CSA_SEND_NAME = "csa_send_name";
        public static final String CSA_ISCOME_MSG = "csa_iscome_message";
        public static final String CSA_ADD_TIME = "csa_add_time";
        public static final String CSA_SEND_STATUS = "csa_send_status";
        public static final String CSA_IMG_URL = "csa_img_url";
    }
}
