/*
 * Provides an empty model object that can go through both Java serialization and an Android Parcel
 * without carrying any data.
 */
package hu.ng.koponyeg.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Placeholder object that implements both {@link Serializable} and {@link Parcelable}.
 * A shared instance is available through {@link #getInstance()}.
 */
public final class DummyParcelObject implements Serializable, Parcelable {

	public DummyParcelObject() {
	}

	public static DummyParcelObject getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns false for every argument, this same instance included, so no lookup by equals ever
	 * matches a DummyParcelObject.
	 */
	@Override public boolean equals(Object obj) {
		return false;
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * Nothing is written, matching the Parcel constructor that reads nothing.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {

	}

	public DummyParcelObject(Parcel in) {

	}

	public static final DummyParcelObject INSTANCE = new DummyParcelObject();

	public static final Creator<DummyParcelObject> CREATOR = new Creator<DummyParcelObject>() {
		@Override public DummyParcelObject createFromParcel(Parcel in) {
			return new DummyParcelObject(in);
		}

		@Override public DummyParcelObject[] newArray(int size) {
			return new DummyParcelObject[size];
		}
	};
}
