/*
 * Gson target for list responses, pairing the "data" array with a typed "meta" object.
 */
package hu.ng.koponyeg.services.api.koponyeg.response._base;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.response._base.meta._base.BaseMetaResponse;

import app.api.meta.ResponseHolder;

import java.util.ArrayList;

/**
 * List payload holder: a list of T and the meta object M.
 */
public class ApiListResponseBundle<T, M extends BaseMetaResponse> extends BaseApiResponse implements ResponseHolder {

	@SerializedName("data")
	private ArrayList<T> data;

	@SerializedName("meta")
	private M meta;

	public ArrayList<T> getData() {
		return data;
	}

	/**
	 * Null when the response has no "meta" key.
	 */
	@Nullable
	public M getMeta() {
		return meta;
	}

	@Override
	public boolean hasData() {
		return data != null && !data.isEmpty();
	}

	public boolean hasMeta() {
		return meta != null;
	}

}
