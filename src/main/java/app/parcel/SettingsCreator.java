/*
 * Decodes a Settings value from a parcel with a header and tagged fields. createFromParcel reads
 * fields by id in whatever order they arrive until the header's end offset, skipping unknown ids.
 * It then checks that offset and passes the fields to the constructor in the order firstFlag,
 * text, secondFlag, token, which is not their id order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelio.ParcelReader;

public final class SettingsCreator implements Parcelable.Creator<Settings> {
        @Override
        public final Settings createFromParcel(Parcel parcel) {
            int i = ParcelReader.readObjectHeader(parcel);
            boolean firstFlag = false;
            String text = null;
            Token token = null;
            boolean secondFlag = false;
            while (parcel.dataPosition() < i) {
                int j = ParcelReader.readHeader(parcel);
                int k = ParcelReader.getFieldId(j);
                // The nested tests map id 2 to firstFlag, 3 to text, 4 to secondFlag and 5 to
                // token, which is read through Token's own CREATOR. A field that never appears
                // stays false or null.
                if (k != 2) {
                    if (k != 3) {
                        if (k != 4) {
                            if (k != 5) {
                                ParcelReader.skipField(parcel, j);
                            } else {
                                token = ParcelReader.readParcelable(parcel, j, Token.CREATOR);
                            }
                        } else {
                            secondFlag = ParcelReader.readBoolean(parcel, j);
                        }
                    } else {
                        text = ParcelReader.readString(parcel, j);
                    }
                } else {
                    firstFlag = ParcelReader.readBoolean(parcel, j);
                }
            }
            ParcelReader.ensureAtEnd(parcel, i);
            return new Settings(firstFlag, text, secondFlag, token);
        }

        @Override
        public final Settings[] newArray(int size) {
            return new Settings[size];
        }
    }
