/*
 * Stand-in for the unserved EasyImage library (pl.aprilapps.easyphotopicker): a picture taker made by
 * a Builder. Only what the app calls: the Builder's settings and openCameraForImage, which starts the
 * camera with an ACTION_IMAGE_CAPTURE intent; the picture comes back to the Activity's onActivityResult.
 * The settings are taken and not used: this stand-in offers no chooser, gallery or copying.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

public class EasyImage {
    /** Request code of the camera intent. */
    public static final int REQ_TAKE_PICTURE = 7459;

    public void openCameraForImage(Activity activity) {
        // Without EXTRA_OUTPUT only a thumbnail returns; the library has the camera write a file.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_TAKE_PICTURE);
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setChooserTitle(String chooserTitle) {
            return this;
        }

        public Builder setChooserType(ChooserType chooserType) {
            return this;
        }

        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            return this;
        }

        public Builder setFolderName(String folderName) {
            return this;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            return this;
        }

        public EasyImage build() {
            return new EasyImage();
        }
    }
}
