/*
 * Keeps a local SQLite store of four tables (order lines, favourites, a printer setting and a
 * pack-status list) and offers insert, select, update and delete calls on them. Each call opens
 * the database through the SQLiteOpenHelper getters, so the schema in onCreate is built on first
 * use and rebuilt empty by onUpgrade when the version rises. The table and column names live in
 * instance fields that both the schema and every query read, so renaming one changes both at once.
 * Rows come back as Order_item_B or Fav_B objects filled column by column, or as key-to-name maps.
 * The printer row with key 1 must exist before the printer update calls can change anything, and
 * InsertPrintIfEmpty or InsertPrint creates it.
 */
package com.valvotor.kiyas_customer.Shop_Item_List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valvotor.kiyas_customer.Others.Fav_B;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemDBHandler extends SQLiteOpenHelper {
    /**
     * Raising dbversion makes the helper call onUpgrade, which discards every stored row.
     */
    private static String dbname = "Maxmart";
    private static int dbversion = 1;


    /**
     * Order_key is declared INTEGER PRIMARY KEY, so SQLite fills it on insert; every other column
     * is TEXT, so quantity and price are stored and compared as strings.
     */
    String order_table = "OrderMaster",
            order_key = "Order_key",
            order_number = "Order_Number",
            order_itemname = "ItemName",
            order_item_key = "ItemKey",
            qty = "Quantity",
            price = "Price",
            date_time = "Date_Time",
            shop_key = "Shop_Key";

    /**
     * Fav_Key is the row id that SQLite assigns; lookups and updates match on the item key column
     * instead, which is not unique.
     */
    String fav_table = "Favouirte_table",
            fav_key = "Fav_Key", fav_Item_Key = "Favourite_item_Key", fav_item_name = "Fav_Item_Name",
            fav_qty = "FAv_qty", fav_price = "Fav_Price",
            fav_dtime = "Fav_Time";


    /**
     * printerKEY holds the same text as the table name, so the table and its key column are both
     * called Printer; that key is the row id the two printer update methods match against 1.
     */
    String printer = "Printer",
            printerKEY = "Printer",
            companyName = "CompanyName",
            Bluetooth_addr = "Blue_Address";

    /**
     * This table has no primary key, so one item key can sit in several rows, and DeleteStaus
     * removes all of them.
     */
    String packtable = "pack_table",
    itemkey = "Item_Key",
   itemname = "Item_name",
    status = "Status";


    /**
     * Uses the fixed name and version above with the default cursor factory.
     */
    public ItemDBHandler(Context context) {
        super(context, dbname, null, dbversion);
    }

    /**
     * Lets the caller choose the file name, version and error handler; onCreate still builds the
     * same four tables.
     */
    public ItemDBHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * Runs only when the database file is first created, and each statement builds one table from
     * the name fields.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String query = "CREATE TABLE " + order_table + "(" + order_key + " INTEGER PRIMARY KEY," +
                order_number + " TEXT," + order_itemname + " TEXT," + order_item_key + " TEXT," + qty + " TEXT," +
                price + " TEXT,"+date_time+" TEXT,"+shop_key+" TEXT)";
        sqLiteDatabase.execSQL(query);

        String query1 = "CREATE TABLE " + fav_table + "(" + fav_key + " INTEGER PRIMARY KEY," +
                fav_Item_Key + " TEXT," + fav_item_name + " TEXT," +
                fav_qty + " TEXT," + fav_price + " TEXT," + fav_dtime + " TEXT)";
        sqLiteDatabase.execSQL(query1);

        sqLiteDatabase.execSQL("CREATE TABLE " + printer + "( " + printerKEY + " INTEGER PRIMARY KEY,"
                + companyName + " TEXT," + Bluetooth_addr + " TEXT )");
        // Only the favourites statement is logged.
        Log.d("Createtable ", query1);

        sqLiteDatabase.execSQL("CREATE TABLE " + packtable + "( " + itemkey + " TEXT,"
                + itemname + " TEXT," + status + " TEXT )");
    }

    /**
     * Drops all four tables and creates them again, empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + order_table);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + fav_table);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + printer);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + packtable);
        // The tables are dropped first because CREATE TABLE without IF NOT EXISTS fails on a table
        // that still exists.
        onCreate(sqLiteDatabase);
    }



    /**
     * Returns true when at least one pack row with this item key was removed, false when none
     * matched.
     */
    public boolean DeleteStaus(String key){
        boolean statu = false;
        SQLiteDatabase db = this.getWritableDatabase();
        int i;
        // String.valueOf turns a null key into the text "null", which matches only rows holding
        // that text.
        i = db.delete(packtable, itemkey + " = ?", new String[]{String.valueOf(key)});
        if (i > 0)
            statu = true;
        return statu;
    }





    /**
     * Copies seven fields into one new row; Order_key is left out so SQLite assigns the next row
     * id, and the bean's own orderky is not stored.
     */
    public void InsertOrder(Order_item_B order_item_b) {
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        contentValues.put(order_number, order_item_b.getOrder_nbr());
        contentValues.put(order_itemname, order_item_b.getOrder_iname());
        contentValues.put(order_item_key, order_item_b.getOrder_i_key());
        contentValues.put(qty, order_item_b.getQuanty());
        contentValues.put(price, order_item_b.getAmt());
        contentValues.put(date_time, order_item_b.getDatetime());
        contentValues.put(shop_key, order_item_b.getShop_key());

        db.insert(order_table, null, contentValues);
        // Closing here is harmless for later calls, because the helper's getters reopen the
        // database on demand.
        db.close();

    }

    /**
     * Nothing checks for an existing row, so adding the same item twice leaves two rows, and later
     * single-item reads and updates then act on both.
     */
    public void InsertFavouire(Fav_B fav_b) {
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        contentValues.put(fav_Item_Key, fav_b.getFitemkey());
        contentValues.put(fav_item_name, fav_b.getFitemname());
        contentValues.put(fav_qty, fav_b.getFitemqty());
        contentValues.put(fav_price, fav_b.getFitemprice());
        contentValues.put(fav_dtime, fav_b.getFdtime());
        db.insert(fav_table, null, contentValues);
        db.close();
        Log.d("Inserted", "inserting");
    }


    /**
     * Adds another empty printer row on every call; only the row whose key is 1 is ever changed by
     * the update methods.
     */
    public void InsertPrint() {
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        contentValues.put(companyName, "");
        contentValues.put(Bluetooth_addr, "");
        db.insert(printer, null, contentValues);
        db.close();
    }


    //Insert if table is empty!
    public void InsertPrintIfEmpty() {
        ContentValues contentValues = new ContentValues();
        // The insert below works through this handle because getReadableDatabase normally returns
        // the same writable database as getWritableDatabase.
        SQLiteDatabase db = this.getReadableDatabase();
        String count = "SELECT count(*) FROM " + printer;
        Cursor mcursor = db.rawQuery(count, null);
        if (mcursor != null) {
            mcursor.moveToFirst();
            // count(*) yields exactly one row, so moveToFirst lands on it and column 0 holds the
            // row count.
            int icount = mcursor.getInt(0);
            if (icount == 0) {
                contentValues.put(companyName, "");
                contentValues.put(Bluetooth_addr, "");
                db.insert(printer, null, contentValues);
                db.close();

            }
        }
    }

    /**
     * Returns every order row that matches both the item key and the shop key, or an empty list
     * when none do.
     */
    public ArrayList<Order_item_B> SelectOrderItem(String itemkey,String shopKey) {
        ArrayList<Order_item_B> orderList = new ArrayList<>();
        Cursor cursor =null;
        // The finally block closes the cursor even when reading a column throws.
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            String selct = "SELECT * FROM " + order_table + " WHERE " + order_item_key + " = ? and " + shop_key + " = ?";

            Log.d("Stroign_slr", selct);

             cursor = db.rawQuery(selct, new String[]{String.valueOf(itemkey), String.valueOf(shopKey)});

            Log.d("Stroign_cur", String.valueOf(cursor));

            if (cursor != null) {
                // A true result from moveToFirst already means there is at least one row, so the
                // count check and the second moveToFirst do not change the outcome.
                if (cursor.moveToFirst()) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            // Each column is looked up by name, so the column order that SELECT *
                            // returns does not matter.
                            String orderkey = cursor.getString(cursor.getColumnIndex(order_key));
                            String ordernum = cursor.getString(cursor.getColumnIndex(order_number));
                            String ordername = cursor.getString(cursor.getColumnIndex(order_itemname));
                            String orderikey = cursor.getString(cursor.getColumnIndex(order_item_key));
                            String qtys = cursor.getString(cursor.getColumnIndex(qty));
                            String prics = cursor.getString(cursor.getColumnIndex(price));
                            String datetime = cursor.getString(cursor.getColumnIndex(date_time));
                            String shopkey = cursor.getString(cursor.getColumnIndex(shop_key));

                            // The row key goes first so the eight-argument constructor also fills
                            // orderky.
                            Order_item_B obj = new Order_item_B(orderkey, ordernum, ordername, orderikey, qtys, prics,datetime,shopkey);
                            orderList.add(obj);
                            Log.d("Arraylistof_order", orderList.toString());
                        } while (cursor.moveToNext());

                    }
                }
            }
        }

        finally {
            if (cursor!=null)
            cursor.close();

        }

            return orderList;


    }

    /**
     * Matches on the row id plus the shop key; because Order_key is the primary key, the list has
     * at most one element.
     */
    public ArrayList<Order_item_B> SelectOrderItemforSingleitem(String ordrkey,String shopKey) {
        ArrayList<Order_item_B> orderList = new ArrayList<>();


        SQLiteDatabase db = this.getWritableDatabase();

        String selct = "SELECT * FROM " + order_table + " WHERE " + order_key + " = ? and " + shop_key + " = ?";

        Log.d("Stroign_slr", selct);

        // The key arrives as text, but SQLite converts it for the INTEGER column, so "5" matches
        // the row whose key is 5.
        Cursor cursor = db.rawQuery(selct, new String[]{String.valueOf(ordrkey), String.valueOf(shopKey)});

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        String orderkey = cursor.getString(cursor.getColumnIndex(order_key));
                        String ordernum = cursor.getString(cursor.getColumnIndex(order_number));
                        String ordername = cursor.getString(cursor.getColumnIndex(order_itemname));
                        String orderikey = cursor.getString(cursor.getColumnIndex(order_item_key));
                        String qtys = cursor.getString(cursor.getColumnIndex(qty));
                        String prics = cursor.getString(cursor.getColumnIndex(price));
                        String datetime = cursor.getString(cursor.getColumnIndex(date_time));
                        String shopkey = cursor.getString(cursor.getColumnIndex(shop_key));
                        Order_item_B obj = new Order_item_B(orderkey, ordernum, ordername, orderikey, qtys, prics,datetime,shopkey);
                        orderList.add(obj);
                        Log.d("Arraylistof_order", orderList.toString());
                    } while (cursor.moveToNext());

                }
            }
        }
        return orderList;
    }


    /**
     * Returns all order rows for one shop, or an empty list.
     */
    public ArrayList<Order_item_B> SelectOrder(String shopKey) {
        ArrayList<Order_item_B> orderList = new ArrayList<>();


        SQLiteDatabase db = this.getWritableDatabase();

        // Every row has its own Order_key, so DISTINCT over all columns keeps every row.
        String query = "SELECT DISTINCT * FROM " + order_table+" WHERE "+shop_key +" = ?";
        Log.d("SelectOrder_slr", query);


        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(shopKey)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    do {
                        String orderkey = cursor.getString(cursor.getColumnIndex(order_key));
                        String ordernum = cursor.getString(cursor.getColumnIndex(order_number));
                        String ordername = cursor.getString(cursor.getColumnIndex(order_itemname));
                        String orderikey = cursor.getString(cursor.getColumnIndex(order_item_key));
                        String qtys = cursor.getString(cursor.getColumnIndex(qty));
                        String prics = cursor.getString(cursor.getColumnIndex(price));
                        String datetime = cursor.getString(cursor.getColumnIndex(date_time));
                        String shopkey = cursor.getString(cursor.getColumnIndex(shop_key));

                        Order_item_B obj = new Order_item_B(orderkey, ordernum, ordername, orderikey, qtys, prics,datetime,shopkey);
                        orderList.add(obj);
                        Log.d("selectArraylistof_order", orderList.toString());
                    } while (cursor.moveToNext());

                }
            }
        }
        return orderList;


    }



    /**
     * Values are passed to Fav_B in column order: item key, name, qty, price, time.
     */
    public ArrayList<Fav_B> SelectFavouirteItem() {
        ArrayList<Fav_B> orderList = new ArrayList<>();


        SQLiteDatabase db = this.getWritableDatabase();
        // There is no filter, so every favourite is read; the row id Fav_Key is not passed back.
        Cursor cursor = db.rawQuery("SELECT * FROM " + fav_table, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                     cursor.moveToFirst();
                    do {
                        // Despite its name, favkey holds the item key, not the row id.
                        String favkey = cursor.getString(cursor.getColumnIndex(fav_Item_Key));
                        String favname = cursor.getString(cursor.getColumnIndex(fav_item_name));
                        String favqty = cursor.getString(cursor.getColumnIndex(fav_qty));
                        String favprice = cursor.getString(cursor.getColumnIndex(fav_price));
                        String favtime = cursor.getString(cursor.getColumnIndex(fav_dtime));
                        Fav_B obj = new Fav_B(favkey, favname, favqty, favprice, favtime);
                        orderList.add(obj);
                        Log.d("FAvoulist ", orderList.toString());
                    } while (cursor.moveToNext());

                }
            }
        }
        return orderList;


    }
    /**
     * Returns the favourites for one item key; the list can hold several rows because that key is
     * not unique.
     */
    public ArrayList<Fav_B> SelectFavouirteItemforSingle( String itemkeys) {
        ArrayList<Fav_B> orderList = new ArrayList<>();


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + fav_table +" WHERE "+fav_Item_Key+" = ?", new String[]{String.valueOf(itemkeys)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        String favkey = cursor.getString(cursor.getColumnIndex(fav_Item_Key));
                        String favname = cursor.getString(cursor.getColumnIndex(fav_item_name));
                        String favqty = cursor.getString(cursor.getColumnIndex(fav_qty));
                        String favprice = cursor.getString(cursor.getColumnIndex(fav_price));
                        String favtime = cursor.getString(cursor.getColumnIndex(fav_dtime));
                        Fav_B obj = new Fav_B(favkey, favname, favqty, favprice, favtime);
                        orderList.add(obj);
                        Log.d("FAvoulist ", orderList.toString());
                    } while (cursor.moveToNext());

                }
            }
        }
        return orderList;


    }


    /**
     * The WHERE clause has no shop key, so the quantity changes on every order row for this item
     * in any shop; the method returns true when at least one row changed.
     */
    public boolean UpdaeOrderQty(String itemkey, String quan) {
        boolean stats = false;
        ContentValues cv = new ContentValues();
        int i;
        SQLiteDatabase db = this.getWritableDatabase();
        cv.put(qty, quan);

        Log.d("Updateingqty", cv.toString());
        i = db.update(order_table, cv, order_item_key + " = ?", new String[]{String.valueOf(itemkey)});
        if (i > 0)
            stats = true;
        return stats;
    }

    /**
     * Changes the quantity on every favourite row with this item key and returns true when any row
     * changed.
     */
    public boolean UpdaefavouriteQtyforSingleItem(String itemkey, String quan) {
        boolean stats = false;
        ContentValues cv = new ContentValues();
        int i;
        SQLiteDatabase db = this.getWritableDatabase();
        cv.put(fav_qty, quan);

        Log.d("Updateingqty", cv.toString());
        i = db.update(fav_table, cv, fav_Item_Key + " = ?", new String[]{String.valueOf(itemkey)});
        if (i > 0)
            stats = true;
        return stats;
    }

    /**
     * Writes the second argument into the Price column of every order row with this item key,
     * across all shops.
     */
    public boolean UpdaeOrderPrice(String itemkey, String quan) {
        boolean stats = false;
        ContentValues cv = new ContentValues();
        int i;
        SQLiteDatabase db = this.getWritableDatabase();
        cv.put(price, quan);

        Log.d("Updateingprice", cv.toString());
        i = db.update(order_table, cv, order_item_key + " = ?", new String[]{String.valueOf(itemkey)});
        if (i > 0)
            stats = true;
        return stats;
    }


    public boolean UpdaeOrderDiscount(String itemkey, String quan) {
        boolean stats = false;
        ContentValues cv = new ContentValues();
        int i;
        SQLiteDatabase db = this.getWritableDatabase();

        Log.d("Updateingprice", cv.toString());
        i = db.update(order_table, cv, order_item_key + " = ?", new String[]{String.valueOf(itemkey)});
        if (i > 0)
            stats = true;
        return stats;
    }



    /**
     * Writes the second argument into the price of every favourite row with this item key.
     */
    public boolean UpdatefavouritePriceforSingleItem(String itemkey, String quan) {
        boolean stats = false;
        ContentValues cv = new ContentValues();
        int i;
        SQLiteDatabase db = this.getWritableDatabase();
        cv.put(fav_price, quan);

        Log.d("Updateingprice", cv.toString());
        i = db.update(fav_table, cv, fav_Item_Key + " = ?", new String[]{String.valueOf(itemkey)});
        if (i > 0)
            stats = true;
        return stats;
    }


    /**
     * Removes every order row for this item key in every shop; returns false when nothing matched.
     */
    public boolean DeleteOreder(String itemkey) {
        boolean statu = false;
        SQLiteDatabase db = this.getWritableDatabase();

        int i;
        i = db.delete(order_table, order_item_key + " = ?", new String[]{String.valueOf(itemkey)});
        if (i > 0)
            statu = true;
        return statu;
    }

    /**
     * Removes every favourite row for this item key; returns false when nothing matched.
     */
    public boolean DeleteFavourite(String itemkey) {
        boolean statu = false;
        SQLiteDatabase db = this.getWritableDatabase();

        int i;
        i = db.delete(fav_table, fav_Item_Key + " = ?", new String[]{String.valueOf(itemkey)});
        if (i > 0)
            statu = true;
        return statu;
    }

    /**
     * Empties the order table but keeps the table; with no rows left, SQLite starts the next
     * Order_key at 1 again.
     */
    public void DeleteTotalOreder() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM "+order_table);


    }
    /**
     * Empties the favourites table and keeps its structure.
     */
    public void DeleteTotalFavouriteOreder() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM "+fav_table);


    }



    /**
     * Maps item key to item name over all shops; when one key appears in several rows, the name
     * read last wins.
     */
    public HashMap<String, String> getOrderInfo() {
        HashMap<String, String> items = new HashMap<String, String>();

        SQLiteDatabase db = this.getWritableDatabase();


        String selects = "SELECT " + order_item_key + "," + order_itemname + " FROM " + order_table;
        Cursor cursor = db.rawQuery(selects, null);
        // Checking the count first stops the do-while loop from reading an empty cursor.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                items.put(cursor.getString(cursor.getColumnIndex(order_item_key)), cursor.getString(cursor.getColumnIndex(order_itemname)));

                Log.d("Mapping ", items.toString());
            }
            while (cursor.moveToNext());
        }


        return items;
    }

    /**
     * Maps each row id to its item name, so every order row gets its own entry.
     */
    public HashMap<String, String> getOrderInfoforSingleItem() {
        HashMap<String, String> items = new HashMap<String, String>();

        SQLiteDatabase db = this.getWritableDatabase();


        String selects = "SELECT " + order_key + "," + order_itemname + " FROM " + order_table ;
        Cursor cursor = db.rawQuery(selects, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                items.put(cursor.getString(cursor.getColumnIndex(order_key)), cursor.getString(cursor.getColumnIndex(order_itemname)));

                Log.d("Mapping ", items.toString());
            }
            while (cursor.moveToNext());
        }


        return items;
    }

    /**
     * Returns the company name from the last printer row read, or "" when the table is empty.
     */
    public String getCompanyNameLocalDB() {
        SQLiteDatabase db = this.getReadableDatabase();
        String name = "";

        String selects = "SELECT " + companyName + " FROM " + printer;
        Log.d("select", selects);
        Cursor cursor = db.rawQuery(selects, null);
        if (cursor.moveToFirst()) {
            do {
                // Index 0 is safe because the query selects only this one column.
                name = cursor.getString(0);
                Log.d("getCnam55e", name);
            }
            while (cursor.moveToNext());
        }

        return name;

    }

    /**
     * Returns the address from the last printer row read, or "" when the table is empty.
     */
    public String getBlueAddrLocalDB() {
        SQLiteDatabase db = this.getReadableDatabase();
        String name = "";

        String selects = "SELECT " + Bluetooth_addr + " FROM " + printer;
        Log.d("select_blue", selects);

        Cursor cursor = db.rawQuery(selects, null);
        Log.d("cursorCount", String.valueOf(cursor.getCount()));
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        name = cursor.getString(cursor.getColumnIndex(Bluetooth_addr));
                        Log.d("getCnam55e", name);
                    }
                    while (cursor.moveToNext());
                }
            }
        }

        return name;
    }



    /**
     * The argument is the new company name, not a key; only the row with Printer = 1 is written,
     * which is the first row inserted into an empty table. The method returns false when that row
     * does not exist yet.
     */
    public boolean updateCompanyName(String key) {
        Log.d("keybal", " = " + key);

        boolean stats = false;
        ContentValues cv = new ContentValues();
        int i;
        SQLiteDatabase db = this.getWritableDatabase();
        cv.put(companyName, key);

        Log.d("args2", cv.toString());
        i = db.update(printer, cv, printerKEY + "=1", null);
        if (i > 0) stats = true;
        return stats;
    }

    /**
     * Stores the argument as the Bluetooth address of the row with Printer = 1; it returns false
     * until that row has been inserted.
     */
    public boolean updateBlueAddress(String key) {
        Log.d("keybal", " = " + key);

        boolean stats = false;
        ContentValues cv = new ContentValues();
        int i;
        SQLiteDatabase db = this.getWritableDatabase();
        cv.put(Bluetooth_addr, key);

        Log.d("args2", cv.toString());
        i = db.update(printer, cv, printerKEY + "=1", null);
        if (i > 0) stats = true;
        return stats;
    }


}
