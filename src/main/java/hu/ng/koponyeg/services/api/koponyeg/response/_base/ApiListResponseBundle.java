package hu.ng.koponyeg.services.api.koponyeg.response._base;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.response._base.meta._base.BaseMetaResponse;

import app.api.meta.ResponseHolder;

import java.util.ArrayList;

/**
 * List payload holder; data is a raw ArrayList, so element types are whatever Gson produces.
 */
public class ApiListResponseBundle extends BaseApiResponse implements ResponseHolder {

	@SerializedName("data")
	private ArrayList data;

	@SerializedName("meta")
	private BaseMetaResponse meta;

	public ArrayList getData() {
		return data;
	}

	@Nullable
	public BaseMetaResponse getMeta() {
		return meta;
	}

	/**
	 * An empty list counts as no data, unlike ApiResponseBundle.
	 */
	@Override
	public boolean hasData() {
		return data != null && !data.isEmpty();
	}

	public boolean hasMeta() {
		return meta != null;
	}

}
