package hu.ng.koponyeg.services.api.koponyeg.response._base;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.response._base.meta._base.BaseMetaResponse;

import app.api.meta.ResponseHolder;

import java.io.Serializable;

/**
 * Single-object payload holder; kept from shrinking so Gson can still find its fields by name.
 */
@Keep
public final class ApiResponseBundle implements Serializable, ResponseHolder {

	@SerializedName("data")
	private Serializable data;

	@SerializedName("meta")
	private BaseMetaResponse meta;

	public Serializable getData() {
		return data;
	}

	@Nullable
	public BaseMetaResponse getMeta() {
		return meta;
	}

	/**
	 * Any non-null data counts, even an empty object.
	 */
	@Override
	public boolean hasData() {
		return data != null;
	}

	public boolean hasMeta() {
		return meta != null;
	}

	public void setData(final Serializable data) {
		this.data = data;
	}

}
