// Debian's aidl ships no framework.aidl, so the framework Parcelable used by IAudioService is declared here.
package android.graphics;

parcelable Bitmap;
