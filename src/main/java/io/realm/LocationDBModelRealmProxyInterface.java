package io.realm;

import com.galbeto.dateles.data.model.dbmodel.CityBeanDBModel;
import com.galbeto.dateles.data.model.dbmodel.CountryBeanDBModel;
import com.galbeto.dateles.data.model.dbmodel.StateBeanDBModel;

/**
 * Accessors of the LocationDBModel fields, one realmGet$/realmSet$ pair per field.
 */
public interface LocationDBModelRealmProxyInterface {
    public CityBeanDBModel realmGet$city();

    public CountryBeanDBModel realmGet$country();

    public StateBeanDBModel realmGet$state();

    public void realmSet$city(CityBeanDBModel value);

    public void realmSet$country(CountryBeanDBModel value);

    public void realmSet$state(StateBeanDBModel value);
}
