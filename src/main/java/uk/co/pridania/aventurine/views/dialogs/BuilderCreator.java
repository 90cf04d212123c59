/*
 * Parcelable creator that rebuilds CalendarDialog.Builder objects from a Parcel; the untyped
 * Creator methods forward to typed helpers that call the Builder's Parcel constructor or allocate
 * a typed array.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.os.Parcel;
import android.os.Parcelable;

final class BuilderCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createBuilder(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newBuilderArray(size);
    }

    public CalendarDialog.Builder createBuilder(Parcel in) {
        return new CalendarDialog.Builder(in);
    }

    public CalendarDialog.Builder[] newBuilderArray(int size) {
        return new CalendarDialog.Builder[size];
    }
}
