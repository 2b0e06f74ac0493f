/*
 * Unwraps responses shaped like {"data": {"attributes": {...}}, "meta": {...}} so callers get the
 * attributes object straight from getData().
 */
package hu.ng.koponyeg.services.api.koponyeg.response._base;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.response._base.meta._base.BaseMetaResponse;

import app.api.meta.ResponseHolder;

import java.io.Serializable;

public final class AttributeResponse<T extends Serializable, M extends BaseMetaResponse> implements Serializable, ResponseHolder {

	@SerializedName("data")
	private AttributeHolder<T> data;

	@SerializedName("meta")
	private M meta;

	/**
	 * Returns null when either the data wrapper or its attributes object is absent, as checked by
	 * hasData().
	 */
	public T getData() {
		return hasData() ? data.attributes : null;
	}

	@Nullable
	public M getMeta() {
		return meta;
	}

	@Override
	public boolean hasData() {
		return data != null && AttributeHolder.getAttributes(data) != null;
	}

	public boolean hasMeta() {
		return meta != null;
	}

	public static class AttributeHolder<T extends Serializable> implements Serializable {

		@SerializedName("attributes")
		private T attributes;

		/**
		 * Raw-typed static accessor that returns the attributes as a plain Serializable; hasData()
		 * uses it only for a null check.
		 */
		public static Serializable getAttributes(final AttributeHolder attributeHolder) {
			return attributeHolder.attributes;
		}

	}

}
