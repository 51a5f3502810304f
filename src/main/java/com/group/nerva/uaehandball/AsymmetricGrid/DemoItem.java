/*
 * Immutable tile value that can cross a Parcel: writeToParcel writes the four ints in constructor
 * order, and CREATOR reads them back in that same order straight into the constructor.
 * describeContents returns 0 because only plain ints are written.
 */
package com.group.nerva.uaehandball.AsymmetricGrid;

import android.os.Parcel;
import android.os.Parcelable;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

/**
 * One tile of the category grid: its spans, its place and its image.
 */
public class DemoItem implements AsymmetricItem {
    private final int columnSpan;
    private final int rowSpan;
    private final int position;
    private final int imageId;

    public DemoItem(int columnSpan, int rowSpan, int position, int imageId) {
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
        this.position = position;
        this.imageId = imageId;
    }

    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    public int getImageId() {
        return imageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the constructor's argument order, since createFromParcel
        // passes its reads by position; swapping two writes would swap those fields after a round
        // trip.
        dest.writeInt(columnSpan);
        dest.writeInt(rowSpan);
        dest.writeInt(position);
        dest.writeInt(imageId);
    }

    public static final Parcelable.Creator<DemoItem> CREATOR = new Parcelable.Creator<DemoItem>() {
        @Override
        public DemoItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads fill columnSpan, rowSpan,
            // position and imageId in that order.
            return new DemoItem(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public DemoItem[] newArray(int size) {
            return new DemoItem[size];
        }
    };
}
