// Replacement for the outside JSON library com.elfin.jsonparse, which no registry serves: hands on to Gson.
package com.elfin.jsonparse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonObjectParse {
	private Object obj; // null when the JSON does not parse

	public JsonObjectParse(String json, Class cls) {
		try {
			obj = new Gson().fromJson(json, cls);
		} catch (JsonParseException e) {
			obj = null;
		}
	}

	public Object getObj() {
		return obj;
	}
}
