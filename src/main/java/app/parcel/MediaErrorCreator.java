/*
 * Rebuilds a cast MediaError from a parcel laid out as a header followed by tagged fields.
 * createFromParcel reads the object header to get the end offset, then loops until the parcel
 * position reaches it. Each field header's id routes the value into a local, and unknown ids are
 * skipped. Finally it checks the end offset and builds the error, parsing the custom-data string
 * into a value.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelio.ParcelReader;
import app.parse.StringParser;

import com.google.android.gms.cast.MediaError;

public final class MediaErrorCreator implements Parcelable.Creator<MediaError> {
        @Override
        public final MediaError createFromParcel(Parcel parcel) {
            int i = ParcelReader.readObjectHeader(parcel);
            String customData = null;
            long requestId = 0L;
            String type = null;
            Integer detailedErrorCode = null;
            String reason = null;
            // Fields may arrive in any order, and absent ones keep these defaults: null, or 0 for
            // the request id. Ids 2 to 6 are read and every other id is skipped by its header.
            while (parcel.dataPosition() < i) {
                int j = ParcelReader.readHeader(parcel);
                switch (ParcelReader.getFieldId(j)) {
                    default:
                        ParcelReader.skipField(parcel, j);
                        break;
                    case 6:
                        customData = ParcelReader.readString(parcel, j);
                        break;
                    case 5:
                        reason = ParcelReader.readString(parcel, j);
                        break;
                    case 4:
                        detailedErrorCode = ParcelReader.readIntegerObject(parcel, j);
                        break;
                    case 3:
                        requestId = ParcelReader.readLong(parcel, j);
                        break;
                    case 2:
                        type = ParcelReader.readString(parcel, j);
                        break;
                }
            }
            // The end offset taken from the object header is checked here before any value is
            // built.
            ParcelReader.ensureAtEnd(parcel, i);
            // The constructor order differs from the field ids: type (2), requestId (3),
            // detailedErrorCode (4), reason (5), then parsed customData (6).
            return new MediaError(type, requestId, detailedErrorCode, reason, StringParser.parse(customData));
        }

        @Override
        public final MediaError[] newArray(int size) {
            return new MediaError[size];
        }
    }
