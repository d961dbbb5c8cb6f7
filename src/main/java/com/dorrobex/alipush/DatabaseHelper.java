package com.dorrobex.alipush;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.uzmap.pkg.uzapp.UZApplication;

import java.sql.SQLException;

/**
 * Owns the schema for the five push tables and hands out one cached DAO per table; a single
 * process-wide instance is kept so all callers share one SQLite connection.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	// name of the database file for your application

    private static final String DATABASE_NAME = "sqlit-alipush.db";

	// any time you make changes to your database objects, you may have to increase the database version

    private static final int DATABASE_VERSION = 4;



	// the DAO objects used to access the push tables

	private Dao<RegisterBean, Integer> registerDao = null;
	private Dao<MessageBean, Integer> messageDao = null;
	private Dao<MessageAddBean, Integer> messageAddDao = null;
	private Dao<MessageOpenBean, Integer> messageOpenDao = null;
	private Dao<MessageRemoveBean, Integer> messageRemoveDao = null;

	

	private static DatabaseHelper instance;



    private DatabaseHelper(Context context) {

        // The version number drives onUpgrade; raising it wipes every push table on the next open.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }



	@Override

    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

		// A failure here is only printed, so a half-built schema can be left behind and later DAO
		// calls then fail on missing tables.
		try {

			TableUtils.createTable(connectionSource, RegisterBean.class);
			TableUtils.createTable(connectionSource, MessageBean.class);
			TableUtils.createTable(connectionSource, MessageAddBean.class);
			TableUtils.createTable(connectionSource, MessageOpenBean.class);
			TableUtils.createTable(connectionSource, MessageRemoveBean.class);

		} catch (SQLException e) {
			e.printStackTrace();

		}

	}



	@Override

    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {

		// Every upgrade drops all tables and recreates them, so stored registration and message
		// rows are lost whatever oldVersion was.
		try {

			TableUtils.dropTable(connectionSource, RegisterBean.class, true);
			TableUtils.dropTable(connectionSource, MessageBean.class, true);
			TableUtils.dropTable(connectionSource, MessageAddBean.class, true);
			TableUtils.dropTable(connectionSource, MessageOpenBean.class, true);
			TableUtils.dropTable(connectionSource, MessageRemoveBean.class, true);
			onCreate(db, connectionSource);

		} catch (SQLException e) {
			e.printStackTrace();

		}

	}

	/**

	 * get a singleton



	 * @return

	 */

    public static synchronized DatabaseHelper getHelper() {

        // The method is already synchronized, so the inner check under the class lock only repeats
        // the outer one; the helper is always bound to the application context, never an activity.
        if (instance == null) {

            synchronized (DatabaseHelper.class) {

				if (instance == null)

                    instance = new DatabaseHelper(UZApplication.instance());

			}

		}

		return instance;

	}

	/**

	 * @return the dao

	 * @throws SQLException

	 */

	public Dao<RegisterBean, Integer> getRegisterDao() throws SQLException {

		// The DAO is created once and reused until close() clears it; a later call after close
		// builds a fresh one.
		if (registerDao == null) {

			registerDao = getDao(RegisterBean.class);

		}

		return registerDao;

	}

	/**

	 * @return the dao

	 * @throws SQLException

	 */

	public Dao<MessageBean, Integer> getMessageDao() throws SQLException {

		if (messageDao == null) {

			messageDao = getDao(MessageBean.class);

		}

		return messageDao;

	}

	/**

	 * @return the dao

	 * @throws SQLException

	 */

	public Dao<MessageAddBean, Integer> getMessageAddDao() throws SQLException {

		if (messageAddDao == null) {

			messageAddDao = getDao(MessageAddBean.class);

		}

		return messageAddDao;

	}



	/**

	 * @return the dao

	 * @throws SQLException

	 */

	public Dao<MessageOpenBean, Integer> getMessageOpenDao() throws SQLException {

		if (messageOpenDao == null) {

			messageOpenDao = getDao(MessageOpenBean.class);

		}

		return messageOpenDao;

	}


	/**

	 * @return the dao

	 * @throws SQLException

	 */

	public Dao<MessageRemoveBean, Integer> getMessageRemoveDao() throws SQLException {

		if (messageRemoveDao == null) {

			messageRemoveDao = getDao(MessageRemoveBean.class);

		}

		return messageRemoveDao;

	}



	/**
	 * Clearing the cached DAOs after closing the connection, and starting a fresh connection source,
	 * makes the getters build new ones instead of reusing DAOs tied to the closed source.
	 */
	@Override

	public void close() {

		super.close();
		connectionSource = new AndroidConnectionSource(this);



		registerDao = null;

		messageDao = null;
		messageAddDao = null;
		messageOpenDao = null;
		messageRemoveDao = null;


	}

}
