/*
 * Holds one instance of each DAO in static final fields, created when the class is loaded, and
 * each getter returns that same object every time, so all callers share them. The DAOs open and
 * close their Realm inside each call, so the shared instances keep no Realm between calls.
 */
package com.galbeto.dateles.data.db;

import com.galbeto.dateles.data.db.dao.CitiesDao;
import com.galbeto.dateles.data.db.dao.CountryDao;
import com.galbeto.dateles.data.db.dao.MessageDao;
import com.galbeto.dateles.data.db.dao.MessageUnReadCountDao;
import com.galbeto.dateles.data.db.dao.ProfileDao;
import com.galbeto.dateles.data.db.dao.StateDao;

/**
 * The app's DAOs, one instance each.
 */
public final class DatabaseFactory {
    /**
     * Static finals are initialised once at class load, so no getter ever returns null and none
     * needs a lock.
     */
    private static final CountryDao COUNTRY_DAO = new CountryDao();
    private static final StateDao STATE_DAO = new StateDao();
    private static final CitiesDao CITIES_DAO = new CitiesDao();
    private static final ProfileDao PROFILE_DAO = new ProfileDao();
    private static final MessageDao MESSAGE_DAO = new MessageDao();
    private static final MessageUnReadCountDao MESSAGE_UN_READ_COUNT_DAO = new MessageUnReadCountDao();

    public static CountryDao getCountryDao() {
        return COUNTRY_DAO;
    }

    public static StateDao getStateDao() {
        return STATE_DAO;
    }

    public static CitiesDao getCitiesDao() {
        return CITIES_DAO;
    }

    public static ProfileDao getProfileDao() {
        return PROFILE_DAO;
    }

    public static MessageDao getMessageDao() {
        return MESSAGE_DAO;
    }

    public static MessageUnReadCountDao getMessageUnReadCountDao() {
        return MESSAGE_UN_READ_COUNT_DAO;
    }
}
