/*
 * Gson target for single-object responses, holding one Serializable "data" value and a typed
 * "meta" object; @Keep stops code shrinking from removing it.
 */
package hu.ng.koponyeg.services.api.koponyeg.response._base;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.response._base.meta._base.BaseMetaResponse;

import app.api.meta.ResponseHolder;

import java.io.Serializable;

@Keep
public final class ApiResponseBundle<T extends Serializable, M extends BaseMetaResponse> implements Serializable, ResponseHolder {

	@SerializedName("data")
	private T data;

	@SerializedName("meta")
	private M meta;

	public T getData() {
		return data;
	}

	@Nullable
	public M getMeta() {
		return meta;
	}

	@Override
	public boolean hasData() {
		return data != null;
	}

	public boolean hasMeta() {
		return meta != null;
	}

	public void setData(final T data) {
		this.data = data;
	}

}
