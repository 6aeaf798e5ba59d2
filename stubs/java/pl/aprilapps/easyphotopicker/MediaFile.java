// Stand-in for the EasyImage photo picker library (pl.aprilapps.easyphotopicker), which no registry
// serves: only the members the app calls, written from its callers.
package pl.aprilapps.easyphotopicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One picked image, held in a local file. Parcelable, so a list of them can be kept in the saved
 * instance state.
 */
public class MediaFile implements Parcelable {

    private final File file;

    public MediaFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(file.getPath());
    }

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel in) {
            return new MediaFile(new File(in.readString()));
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };
}
