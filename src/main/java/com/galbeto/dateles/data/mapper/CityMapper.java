/*
 * Converts lists of country, state and city response objects into Realm database models, one model
 * per input element, in input order. The three static methods copy fields by name: countries carry
 * cc2, name and couId, states carry sttId, name and couId, and cities carry citId, name and sttId.
 * So couId and sttId are the values shared between levels.
 */
package com.galbeto.dateles.data.mapper;

import com.galbeto.dateles.data.model.dbmodel.CitiesDBModel;
import com.galbeto.dateles.data.model.dbmodel.CountryDBModel;
import com.galbeto.dateles.data.model.dbmodel.StateDBModel;
import com.galbeto.dateles.data.model.response.CitiesData;
import com.galbeto.dateles.data.model.response.CountryData;
import com.galbeto.dateles.data.model.response.StateData;

import java.util.ArrayList;
import java.util.List;

public class CityMapper {

	public static List<CountryDBModel> buildCountryDBModel(List<CountryData> list) {
		// A null or empty input yields null, not an empty list, so callers must null-check the
		// result. Elements must be non-null or the loop throws; the same rule holds in the state
		// and city methods below.
		if (list == null || list.isEmpty()) {
			return null;
		}
		List<CountryDBModel> result = new ArrayList<>();
		for (CountryData entity : list) {
			CountryDBModel dbModel = new CountryDBModel();
			dbModel.realmSet$cc2(entity.cc2);
			dbModel.realmSet$name(entity.name);
			dbModel.realmSet$couId(entity.couId);
			result.add(dbModel);
		}
		return result;
	}

	public static List<StateDBModel> buildStateDBModel(List<StateData> list) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		List<StateDBModel> result = new ArrayList<>();
		for (StateData entity : list) {
			StateDBModel dbModel = new StateDBModel();
			dbModel.realmSet$sttId(entity.sttId);
			dbModel.realmSet$name(entity.name);
			dbModel.realmSet$couId(entity.couId);
			result.add(dbModel);
		}
		return result;
	}

	public static List<CitiesDBModel> buildCitiesDBModel(List<CitiesData> list) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		List<CitiesDBModel> result = new ArrayList<>();
		for (CitiesData entity : list) {
			CitiesDBModel dbModel = new CitiesDBModel();
			dbModel.realmSet$citId(entity.citId);
			dbModel.realmSet$name(entity.name);
			dbModel.realmSet$sttId(entity.sttId);
			result.add(dbModel);
		}
		return result;
	}
}
